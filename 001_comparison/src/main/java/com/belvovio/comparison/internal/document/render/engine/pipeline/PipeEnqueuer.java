package com.belvovio.comparison.internal.document.render.engine.pipeline;

import com.belvovio.comparison.internal.document.render.engine.lang.StringHelper;

/**
 * <p>
 * Class representing a pipe enqueuer.
 * </p>
 * 
 * @param <T>
 *            The type of elements contained in the pipe.
 */
public final class PipeEnqueuer<T> extends Pipe<T>
{
	private Object addLock = new Object();
	
	/**
	 * <p>
	 * Adds an item to the pipe, waiting while it does not fit the current batch.
	 * </p>
	 */
	@Override
	public void add(PipeId id, T item, String message, Object logTarget)
	{
		while (true)
		{
			// Checked on every pass. Once the pipe is terminated the item is not added.
			if (isTerminated())
			{
				PipeLogger.log("abnormally terminated at Add() method", this);
				return;
			}
			
			try
			{
				synchronized (addLock)
				{
					// Without a flush policy every item is accepted at once and add never blocks.
					if (getFlushPolicy() == null || fitsBatch(id.getSize()))
					{
						if (!StringHelper.isNullOrEmpty(message) && logTarget != null)
						{
							PipeLogger.log(message, logTarget);
						}
						
						addItem(id.getId(), item);
						if (getFlushPolicy() == null || itemCount() < getCapacity())
						{
							return;
						}
						
						wakeConsumers();
						try
						{
							PipeLogger.log("suspended at Add() method when filled up the pipe", this);
							// Thread.sleep keeps addLock held, so other producers block on the
							// lock until this thread is interrupted.
							Thread.sleep(Long.MAX_VALUE);
						}
						catch (InterruptedException ex)
						{
							PipeLogger.log("resumed at Add() method", this);
							// The item is already in the pipe, so after an interrupt there is
							// nothing left to retry.
							return;
						}
					}
					// The item lies beyond the current batch. If the pipe is empty, the batch is
					// advanced and the item retried; otherwise this thread waits for consumers to
					// drain the pipe.
					if (itemCount() == 0)
					{
						PipeLogger.log("incremented batch number", this);
						incrementBatch();
						continue;
					}
				}
				
				PipeLogger.log("suspended at Add() method", this);
				Thread.sleep(Long.MAX_VALUE);
			}
			catch (InterruptedException ex)
			{
				PipeLogger.log("resumed at Add() method", this);
			}
		}
	}
}
