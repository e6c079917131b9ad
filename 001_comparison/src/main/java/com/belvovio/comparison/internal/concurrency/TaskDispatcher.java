package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * A simple dispatcher which runs tasks in a thread from a dedicated pool of
 * threads.
 * 
 *
 */
public class TaskDispatcher {
	/**
	 * Both the core and maximum thread count of the pool. The queue is unbounded, so tasks beyond
	 * this many busy threads wait in the queue rather than being rejected.
	 */
	private static int POOL_SIZE = 500;
	private static int SCHEDULER_SIZE = 2;
	private static int IDLE_DELAY_MS = 1000;
	private static int RETRY_LIMIT = 2;
	static ThreadPoolExecutor pool;
	private static ScheduledRunner scheduler;
	static ItemList<Future<?>> pendingFutures = new ItemList<Future<?>>();
	static AtomicBoolean cleanupRunning = new AtomicBoolean(false);
	final static Object lockObject = new Object();

	static {
		scheduler = new ScheduledRunner(SCHEDULER_SIZE);
	}

	private static ThreadPoolExecutor getPool() {
		// The pool is created lazily and dropped again once all tasks are done.
		if (pool == null) {
			// Created on first use, and again after cleanup has shut down and cleared the previous
			// pool.
			pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}

		return pool;
	}

	private TaskDispatcher() {

	}

	/**
	 * Runs the callback on a thread of the pool without a state object.
	 * 
	 * @param callback
	 *            The action to run
	 * @return bool Indicates whether the task was successfully accepted
	 */
	public static boolean run2(final ObjectCallback callback) {
		return runWithState(callback, null);
	}

	/**
	 * Run a task with user param
	 * 
	 * @param callback
	 * @param state
	 * @return
	 */
	public static boolean runWithState(final ObjectCallback callback, final Object state) {
		// Submitting and recording the future under lockObject means cleanup cannot shut the pool
		// down between the two steps. A new task either lands in pendingFutures before cleanup's
		// empty check, or goes to a fresh pool.
		synchronized (lockObject) {
			Future future = getPool().submit(new Runnable() {
				@Override
				public void run() {
					callback.invoke(state);
				}
			});

			pendingFutures.add(future);
		}

		startCleanup();
		// Always true. A submission failure surfaces as an exception from submit instead.
		return true;
	}

	/**
	 * Runs the callback with the given state; same as
	 * {@code runWithState(callback, state)}.
	 * 
	 * @param callback
	 * @param state
	 * @return
	 */
	public static boolean runAsync(final ObjectCallback callback, final Object state) {
		runWithState(callback, state);
		return true;
	}

	/**
	 * An operation to clean up the running tasks and terminate the pool
	 */
	private static void startCleanup() {
		// A cleanup thread is started only when the flag reads false.
		if (!cleanupRunning.get()) {
			new ManagedThread(new Action() {
				@Override
				public void invoke() {
					cleanupRunning.set(true);

					// Polls every 100 ms and drops finished futures. Once none remain, the pool is
					// shut down and cleared so the next task builds a new one.
					while (pendingFutures.size() > 0) {
						synchronized (lockObject) {
							pendingFutures.removeAll(new CompletedFutureFilter(this));

							if (pendingFutures.size() == 0) {
								if (pool != null)
									pool.shutdown();

								pool = null;

								break;
							}
						}

						ManagedThread.sleepFor(100);
					}

					cleanupRunning.set(false);

				}
			}).start();
		}
	}
}
