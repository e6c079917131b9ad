/*
 * Runs an AsyncTask either on the thread pool or inline, and returns an AsyncTaskResult that
 * callers can wait on. Both paths run the task, store any RuntimeException in the task's future,
 * and mark the result complete in a finally block, so a waiter is released even when the task
 * fails. waitForCompletion blocks on the result's wait handle and then asks the future to rethrow
 * any stored exception.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async;

import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.Layer;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.QuantizationOptions;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.runtime.remoting.messaging.AsyncTaskResult;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.threading.ThreadPool;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.threading.MarkerE;

public class AsyncRunner {
    /**
     * Only this initializer assigns it, so execute takes the thread-pool path.
     */
    private static boolean useThreadPool = true;

    public static Layer execute(final AsyncTask asyncTask) {
        final AsyncTaskResult asyncResult = new AsyncTaskResult(asyncTask);
        if (useThreadPool) {
            runOnThreadPool(asyncTask, asyncResult);
        } else {
            runSynchronously(asyncTask, asyncResult);
        }
        // In pool mode this returns at once, possibly before the task has started.
        return asyncResult;
    }

    private static void runSynchronously(AsyncTask asyncTask, AsyncTaskResult asyncResult) {
        try {
            asyncTask.run();
        } catch (RuntimeException ex) {
            asyncTask.getFuture().setException(ex);
        } finally {
            asyncResult.complete();
        }
    }

    private static void runOnThreadPool(final AsyncTask asyncTask, final AsyncTaskResult asyncResult) {
        ThreadPool.queue(new MarkerE() {
            @Override
            public void invoke(Object state) {
                try {
                    asyncTask.run();
                } catch (RuntimeException ex) {
                    asyncTask.getFuture().setException(ex);
                } finally {
                    asyncResult.complete();
                }
            }
        });
    }

    public static void waitForCompletion(QuantizationOptions future, Layer result) {
        result.getAsyncWaitHandle().waitOne();
        future.throwException();
    }
}
