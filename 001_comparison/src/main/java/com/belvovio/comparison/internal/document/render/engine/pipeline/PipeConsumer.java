package com.belvovio.comparison.internal.document.render.engine.pipeline;

import java.util.Map;
import java.util.Queue;

/**
 * <p>
 * Class representing an abstract pipe consumer.
 * 
 * @param <T>
 *            The type of the elements of in the pipe.
 */
public abstract class PipeConsumer<T>
{
	/**
	 * <p>
	 * Gets an entry from the pipe and returns it.
	 * </p>
	 */
	public abstract Map.Entry<Integer, T> dequeue();
	
	/**
	 * Fed only from Pipe.flushTo when a batch is handed over.
	 */
	void enqueue(T item)
	{
		queue.offer(item);
	}
	
	/**
	 * <p>
	 * Tries to move the pipe's items into this consumer's queue.
	 * </p>
	 * 
	 * @return true if the queue has been filled;false otherwise.
	 */
	protected boolean tryFill()
	{
		// finished is overwritten with pipe.hasPending() on every call. A partly filled pipe is
		// flushed only when that value is true; otherwise it waits until it is full.
		finished = pipe.hasPending();
		if (!pipe.isFull() && !finished)
		{
			return false;
		}
		
		pipe.flushTo(this);
		return true;
	}
	
	protected T poll()
	{
		return queue.poll();
	}
	
	protected int queuedCount()
	{
		return queue.size();
	}
	
	protected void wakeProducer()
	{
		pipe.wakeProducers();
	}
	
	protected void wakeConsumer()
	{
		pipe.wakeConsumers();
	}
	
	protected boolean isFinished()
	{
		return finished;
	}
	
	protected boolean isAborted()
	{
		return pipe.isTerminated();
	}
	
	private Queue<T> queue;
	private Pipe<T> pipe;
	private boolean finished;
}
