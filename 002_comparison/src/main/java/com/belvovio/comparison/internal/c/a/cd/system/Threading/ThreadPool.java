package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.collections.Generic.List;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides a pool of threads that can be used to execute tasks, post work items.
 */
public class ThreadPool {
    private static int maxPoolSize = 500;
    /**
     * Used only to size taskThrottle; the executor's size comes from maxPoolSize.
     */
    private static int initialPoolSize = 2;
    private static int queueLimit = 1000;
    private static int spareThreads = 2;
    static ThreadPoolExecutor executor;
    private static TaskThrottle taskThrottle;
    static List<Future<?>> pendingTasks = new List<java.util.concurrent.Future<?>>();
    static AtomicBoolean draining = new AtomicBoolean(false);
    static final Object lock = new Object();

    static {
        taskThrottle = new TaskThrottle(initialPoolSize);
    }

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Core and maximum size are both maxPoolSize and the queue is unbounded, so
            // submissions are never rejected. The executor is built again here after the drainer
            // shuts the previous one down.
            executor = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    /** Prevents a default instance of the ThreadPool class from being created. */
    private ThreadPool() {
    }

    /**
     * Queues a user work item to the thread pool.
     * @param callBack
     *            A WaitCallback representing the delegate to invoke
     *            when the thread in the pool picks up the work item.
     * @return Always true.
     * @category Launches a task object that invokes the supplied WaitCallback
     *         delegate.
     */
    public static boolean queueUserWorkItem(final WaitCallback callBack) {
        // Queues the callback with a null state.
        return queueUserWorkItem(callBack, null);
    }

    /**
     * Queues the supplied WaitCallback method.
     * @param callBack
     *            The WaitCallback to queue.
     * @param state
     *            The Object to pass to this WaitCallback.
     * @return Always true.
     * @category Launches a task object that invokes the supplied WaitCallback
     *         delegate, passing the supplied state.
     */
    public static boolean queueUserWorkItem(final WaitCallback callBack, final Object state) {
        // Submitting and registering under lock keeps the drainer, which shuts down under the same
        // lock, from closing the executor between the two steps.
        synchronized (lock) {
            Future<?> future = getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    callBack.invoke(state);
                }
            });
            // Futures are kept so the drainer can tell when the queued work is done.
            pendingTasks.add(future);
        }
        startDrainer();
        return true;
    }

    /**
     * Unsafely queues the supplied WaitCallback method.
     * @param callBack
     *            The WaitCallback method to queue.
     * @param state
     *            The Object to pass to the WaitCallback method.
     * @return Always true.
     * @category Launches a task object that invokes the supplied WaitCallback
     *         delegate, passing the supplied state.
     */
    public static boolean unsafeQueueUserWorkItem(final WaitCallback callBack, final Object state) {
        // Behaves exactly like queueUserWorkItem.
        queueUserWorkItem(callBack, state);
        return true;
    }

    /**
     * Starts a background thread that polls every 100 ms and removes the futures matched by
     * FinishedTaskPredicate. Once none remain, it shuts the executor down and clears it, so the
     * next submission creates a fresh one.
     */
    private static void startDrainer() {
        if (draining.compareAndSet(false, true)) {
            new Thread(new ThreadStart() {
                @Override
                public void invoke() {
                    while(true) {
                        synchronized (lock) {
                            pendingTasks.removeAll(new FinishedTaskPredicate(this));
                            if(pendingTasks.size() == 0) {
                                if (executor != null) {
                                    executor.shutdown();
                                }
                                executor = null;
                                draining.set(false);
                                break;
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // Do nothing
                        }
                    }
                }
            }).start();
        }
    }
}
