package com.belvovio.comparison.internal.document.render.engine.pipeline;

import java.util.TreeMap;

/**
 * <p>
 * Abstract class representing a pipe.
 * </p>
 * 
 * @param <T>
 *            The type of elements contained in the pipe.
 */
public abstract class Pipe<T>
{
	/**
	 * The lock is static, so id allocation is serialised across all pipes even though each pipe
	 * keeps its own counter.
	 */
	private static final Object idLock = new Object();
	
	/**
	 * <p>
	 * Adds an index-item pair to the pipe alongwith batch message or logging if
	 * required.
	 * </p>
	 * 
	 * @param blockId
	 *            Index of the item to add.
	 * @param item
	 *            The item to add.
	 * @param message
	 *            The message to log, if any.
	 * @param owner
	 *            The object the message is logged for.
	 */
	public abstract void add(PipeId blockId, T item, String message, Object owner);
	
	/**
	 * <p>
	 * Default constructor intended for subclasses.
	 * </p>
	 */
	protected Pipe()
	{
	}
	
	/**
	 * <p>
	 * Allocates new id.
	 * </p>
	 * 
	 * @return newly allocated id.
	 */
	public PipeId newId()
	{
		synchronized (idLock)
		{
			// Ids start at 1 in each pipe.
			return new PipeId(++idCounter);
		}
	}
	
	/**
	 * <p>
	 * Adds an entry to the items collection.
	 * </p>
	 */
	protected void addItem(int index, T item)
	{
		// A TreeMap keyed by index, so flushTo hands items over in ascending index order whatever
		// order they were added in. A duplicate index replaces the earlier item.
		items.put(index, item);
	}
	
	protected int itemCount()
	{
		return items.size();
	}
	
	/**
	 * <p>
	 * Flushes current collection and resets the pipe.
	 * </p>
	 * 
	 * @param consumer
	 *            The consumer to which we flush the items to.
	 */
	void flushTo(PipeConsumer<T> consumer)
	{
		PipeLogger.log("consumed " + items.values().size() + " elements", consumer);
		
		for (T data : items.values())
		{
			consumer.enqueue(data);
		}
		
		// Emptying the map lets the next batch start from zero items.
		items.clear();
	}
	
	public void fail(final Exception exception)
	{
		errorHandler.fail(exception);
	}
	
	/**
	 * <p>
	 * Wakes up any sleeping producers.
	 * </p>
	 */
	void wakeProducers()
	{
		controller.signal();
	}
	
	void wakeConsumers()
	{
		// Without a flush policy, waking consumers does nothing.
		if (flushPolicy != null)
			flushPolicy.flush();
	}
	
	boolean hasPending()
	{
		return controller.hasPending();
	}
	
	boolean isFull()
	{
		// A capacity of 0 makes the pipe always count as full.
		return items.size() >= capacity;
	}
	
	protected int getCapacity()
	{
		return capacity;
	}
	
	protected boolean fitsBatch(int index)
	{
		// Example: with capacity 10 and batchCount 2, sizes up to 20 fit.
		return index <= capacity * batchCount;
	}
	
	protected void incrementBatch()
	{
		++batchCount;
	}
	
	FlushPolicy<T> getFlushPolicy()
	{
		return flushPolicy;
	}
	
	/**
	 * <p>
	 * Gets a flag indicating whether the pipe is terminated.
	 * </p>
	 */
	public boolean isTerminated()
	{
		return controller.isTerminated();
	}
	
	public boolean isStopped()
	{
		return controller.isStopped();
	}
	
	public void stop()
	{
		controller.setStopped(true);
		// The flag is set before waking, so a producer that is woken sees the stop.
		wakeProducers();
	}
	
	private TreeMap<Integer, T> items;
	private PipeSinkWorker<T> controller;
	private PipeGroup<T> errorHandler;
	private FlushPolicy<T> flushPolicy;
	private int capacity;
	private volatile int batchCount;
	private volatile int idCounter;
}
