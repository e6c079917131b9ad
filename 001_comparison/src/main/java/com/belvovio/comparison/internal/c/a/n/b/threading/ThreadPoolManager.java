/*
 * Static, non-instantiable holder of thread-pool state shared across the package: the executor,
 * the list of pending futures, a shutting-down flag and the lock that ThreadPoolManager$2 holds
 * while it prunes the list and shuts the executor down.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.system.collections.Generic.List;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPoolManager {
    private static int queueLimit = 500;
    private static int workerCount = 2;
    private static int idleTimeout = 1000;
    private static int maxWorkers = 2;
    static ThreadPoolExecutor executor;
    private static OdfParseException pool;
    static List<Future<?>> pendingTasks = new List<>();
    static AtomicBoolean shuttingDown = new AtomicBoolean(false);
    static final Object lock = new Object();

    static {
        pool = new OdfParseException(workerCount);
    }

    private ThreadPoolManager() {
    }
}
