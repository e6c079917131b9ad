package com.belvovio.comparison.internal.document.render.engine.pipeline;

import com.belvovio.comparison.internal.document.render.engine.lang.Disposable;

import java.util.LinkedList;

/**
 * <p>
 * Base class for pipe worker.
 * 
 * @param <T>
 *            The type of elements in the pipe for the current worker.
 */
abstract class PipeWorker<T>
{
	/**
	 * <p>
	 * Interrupts threads waiting for pipe operation.
	 * </p>
	 */
	void interruptThreads()
	{
		// Interrupting is how pipe threads are woken from their Long.MAX_VALUE sleeps.
		for (Thread thread : threads)
			thread.interrupt();
	}
	
	/**
	 * <p>
	 * Disposes sink object.
	 * </p>
	 */
	void disposeSink()
	{
		// Sinks that do not implement Disposable are left alone. A null sink fails instanceof and
		// is skipped as well.
		if (((sink instanceof Disposable)))
			((Disposable) sink).dispose();
	}
	
	private LinkedList<Thread> threads;
	private PipeSink<T> sink;
}
