package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Predicate;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides a pool of threads that can be used to execute queued work items.
 */
public class ThreadPool {
	/**
	 * Used as both core and maximum pool size, so up to 500 threads start before work waits in the
	 * unbounded queue.
	 */
	private static int maxThreads = 500;
	private static int minThreads = 2;
	private static int keepAliveTime = 1000;
	private static int initialThreads = 2;
	private static ThreadPoolExecutor executor;
	private static WaitOrTimerThreadPoolExecutor waitOrTimerExecutor;
	private static List<Future<?>> pendingFutures = new com.belvovio.comparison.internal.common.platform.dotnet
			.internal.ms.System.Collections.Generic.List<Future<?>>();
	private static AtomicBoolean draining = new AtomicBoolean(false);

	static {
		// The core size starts at minThreads; setMinThreads resizes it later.
		waitOrTimerExecutor = new WaitOrTimerThreadPoolExecutor(minThreads);
	}

	/**
	 * Get a singleton instance of the <code>ThreadPoolExecutor</code>.
	 * @return ThreadPoolExecutor
	 */
	private static ThreadPoolExecutor getExecutor() {
		// Created on first use, and again after the cleanup thread shuts it down and clears the
		// field.
		if (executor == null) {
			executor = new ThreadPoolExecutor(maxThreads, maxThreads, 0, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
		return executor;
	}

	/**
	 * Hidden constructor.
	 */
	private ThreadPool() {
	}

	/*
	 * Guards the list of pending work items.
	 */
	private static final Object lock = new Object();

	/**
	 * Stores the number of currently active executor threads in
	 * workerThreads[0]; completionPortThreads is left unchanged.
	 * 
	 * @param workerThreads
	 *            Reference parameter receiving the active thread count.
	 * @param completionPortThreads
	 *            Unused reference parameter.
	 */
	public static void getMaxThreads(int[] workerThreads, int[] completionPortThreads) {
		workerThreads[0] = getExecutor().getActiveCount();
	}

	/**
	 * Stores the configured minimum number of worker threads in
	 * workerThreads[0]; completionPortThreads is left unchanged.
	 * 
	 * @param workerThreads
	 *            Reference parameter receiving the minimum number of worker threads.
	 * @param completionPortThreads
	 *            Unused reference parameter.
	 */
	public static void getMinThreads(int[] workerThreads, int[] completionPortThreads) {
		workerThreads[0] = minThreads;
	}

	/* Queues the user work item. */
	public static boolean queueUserWorkItem(WaitCallback callBack) {
		return queueUserWorkItem(callBack, null);
	}

	/**
	 * Queues a method for execution. The method executes when a thread pool thread becomes available.
	 * @param callBack
	 *            A WaitCallback representing the method to execute.
	 * @param state
	 *            An object containing data to be used by the method.
	 * @return always true
	 */
	public static boolean queueUserWorkItem(final WaitCallback callBack, final Object state) {
		synchronized (lock) {
			// Submitting and recording under the same lock keeps the cleanup thread from seeing an
			// empty list and shutting the executor down between these two steps.
			Future<?> future = getExecutor().submit(new Runnable() {
				public void run() {
					callBack.invoke(state);
				}
			});
			pendingFutures.add(future);
		}
		// Started after every queued item; it does nothing while a cleanup thread is draining.
		startCleanupThread();
		return true;
	}

	/**
	 * Sets the minimum number of worker threads and applies it as the core
	 * pool size of the wait/timer executor.
	 * 
	 * @param workerThreads
	 *            The minimum number of worker threads.
	 * @param completionPortThreads
	 *            Unused.
	 * @return always true
	 */
	public static boolean setMinThreads(int workerThreads, int completionPortThreads) {
		minThreads = workerThreads;
		waitOrTimerExecutor.setCorePoolSize(workerThreads);
		return true;
	}

	public static boolean unsafeQueueUserWorkItem(WaitCallback callBack, Object state) {
		queueUserWorkItem(callBack, state);
		return true;
	}

	/**
	 * Starts a thread that removes finished work items and shuts the executor
	 * down once none remain.
	 */
	private static void startCleanupThread() {
		if (draining.compareAndSet(false, true)) {
			new Thread(new ThreadStart() {
				@Override
				public void invoke() {
					// Polls every 100 ms until no recorded work remains.
					while (true) {
						synchronized (lock) {
							// isDone is true for completed, failed and cancelled work alike.
							pendingFutures.removeAll(new Predicate<Future<?>>() {
								public boolean invoke(Future<?> future) {
									return future.isDone();
								}
							});
							// Once nothing is pending, the executor is shut down and cleared, so
							// the next queued item creates a fresh one.
							if (pendingFutures.size() == 0) {
								if (executor != null) {
									executor.shutdown();
									executor = null;
								}
								draining.set(false);
								break;
							}
						}
						// This is this package's Thread.sleep, so an interrupt surfaces as
						// ThreadInterruptedException.
						Thread.sleep(100);
					}
				}
			}).start();
		}
	}
}
