package com.belvovio.comparison.internal.core.graphics.imaging.abort;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.Pair2;

/**
 * Abort signal kept per thread (thread local storage). The default signal reports no abort
 * until {@link #abort()} is called; {@link #setCurrent(AbortSignal)} replaces it for the calling thread.
 */
public class ThreadAbortSignal implements AbortSignal {

    /**
     * volatile so that abort() called on one thread is seen by another thread polling isAborted().
     */
    private volatile boolean aborted = false;
    @Pair2
    private static final ThreadLocal<AbortSignal> current = new ThreadLocal() {

        // Each thread gets its own fresh signal on first access and again after setCurrent(null).
        protected AbortSignal createDefault() {
            return new ThreadAbortSignal();
        }

        @Override
        protected Object initialValue() {
            return createDefault();
        }
    };

    public static AbortSignal getCurrent() {
        return current.get();
    }

    // passing null restores the default signal for the calling thread
    public static void setCurrent(AbortSignal signal) {
        if (signal == null)
            current.remove();
        else
            current.set(signal);
    }

    /**
     * Never sees null: a thread with no signal set gets a new default one here.
     */
    public static boolean isAbortRequested() {
        return current.get().isAborted();
    }

    public ThreadAbortSignal() {
    }

    @Override
    public boolean isAborted() {
        return aborted;
    }

    public void abort() {
        aborted = true;
    }

}
