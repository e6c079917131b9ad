/*
 * Holds a pipeline's pipes and workers, disposes each worker's sink, and on the first error it
 * records the exception, marks live sink workers done and interrupts the threads of each worker it
 * does not skip.
 */
package com.belvovio.comparison.internal.document.render.engine.pipeline;

import com.belvovio.comparison.internal.document.render.engine.lang.Disposable;

import java.util.LinkedList;

public class PipeGroup<T> implements Disposable
{
	private static Object lock = new Object();

	@Override
	public void dispose()
	{
		for(PipeWorker<T> worker : workers)
		{
			worker.disposeSink();
		}
	}

	void fail(final Exception exception)
	{
		PipeLogger.log("abnormally terminated on error", this);
		// The unlocked check of the volatile flag skips the lock after a failure; the check under
		// the lock records one error only. The lock is static, so all groups share it.
		if(!failed)
		{
			synchronized(lock)
			{
				if(!failed)
				{
					errors.add(exception);
					for(PipeWorker<T> worker : workers)
					{
						PipeSinkWorker sinkWorker = worker instanceof PipeSinkWorker ? ((PipeSinkWorker) worker) : null;
						if(sinkWorker != null)
						{
							// Terminated sink workers are skipped, so their threads are not
							// interrupted.
							if(sinkWorker.isTerminated())
							{
								continue;
							}
							else
							{
								sinkWorker.setDone(true);
							}
						}
						worker.interruptThreads();
					}
					failed = true;
				}
			}
		}
	}

	private LinkedList<PipeStage<T>> pipes = new LinkedList<PipeStage<T>>();
	private LinkedList<PipeWorker<T>> workers = new LinkedList<PipeWorker<T>>();
	private final LinkedList<Exception> errors = new LinkedList<Exception>();
	private volatile boolean failed = false;
}
