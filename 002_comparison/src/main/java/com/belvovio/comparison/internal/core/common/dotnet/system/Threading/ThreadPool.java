package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.collections.Generic.List;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPool {

    /**
     * The executor uses maxThreads as both core and maximum size, so up to 500 workers start
     * before tasks queue.
     */
    private static int maxThreads = 500;
    private static int minThreads = 2;
    private static int idleTimeoutMs = 1 * 1000;
    private static int spareThreads = 2;

    static ThreadPoolExecutor executor;

    private static ThreadLimiter scheduler = new ThreadLimiter(ThreadPool.minThreads);

    private static ThreadPoolExecutor getExecutor() {
        // Built lazily, and built again after the cleanup thread nulls it, so work queued after a
        // shutdown gets a fresh executor.
        if (executor == null) {
            executor = new ThreadPoolExecutor(ThreadPool.maxThreads, ThreadPool.maxThreads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    private ThreadPool() {
    }

    static List<Future<?>> pendingFutures = new List<Future<?>>();

    static AtomicBoolean cleanupRunning = new AtomicBoolean(false);

    /**
     * Queues a method for execution. This method executes when a thread pool
     * thread becomes available.
     *
     * @param callBack
     * @return
     */
    public static boolean queueUserWorkItem(final WaitCallback callBack) {
        return ThreadPool.queueUserWorkItem(callBack, null);
    }

    static final Object lock = new Object();

    /**
     * Queues a method for execution, and specifies an object containing data to
     * be used by the method. The method executes when a thread pool thread
     * becomes available.
     *
     * @param callBack
     * @param state
     * @return
     */
    public static boolean queueUserWorkItem(final WaitCallback callBack, final Object state) {
        // Submitting and recording the future share one lock, so cleanup cannot shut the executor
        // down between the two steps.
        synchronized (lock) {
            Future<?> future = ThreadPool.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    callBack.invoke(state);
                }
            });
            pendingFutures.add(future);
        }
        ensureCleanupThread();
        // Always returns true.
        return true;
    }

    /**
     * Queues a method for execution and specifies an object containing data to
     * be used by the method.
     *
     * @param callBack the method to be queued
     * @param state an object containing data to be used by the method
     * @return
     */
    public static boolean unsafeQueueUserWorkItem(final WaitCallback callBack, final Object state) {
        ThreadPool.queueUserWorkItem(callBack, state);
        return true;
    }

    // Starts a thread that drops finished futures and shuts the executor down once none remain
    private static void ensureCleanupThread() {
        // A cleanup thread is started only when none reports itself running.
        if (cleanupRunning.compareAndSet(false, true)) {
            new Thread(new ThreadStart() {
                @Override
                public void invoke() {
                    // Polls every 100 ms. Once no futures remain, the executor is shut down and
                    // cleared.
                    while (true) {
                        synchronized (lock) {
                            pendingFutures.removeAll(new FutureRemovalFilter(this));

                            if (pendingFutures.size() == 0) {
                                if (executor != null) {
                                    // shutdown lets already queued tasks finish but accepts no new
                                    // ones.
                                    executor.shutdown();
                                }
                                executor = null;
                                cleanupRunning.set(false);
                                break;
                            }
                        }
                        Thread.sleep(100);
                    }
                }
            }).start();
        }
    }
}
