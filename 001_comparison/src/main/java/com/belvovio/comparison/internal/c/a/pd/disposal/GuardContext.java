/*
 * Gives each instance its own DisposeGuard and keeps one GuardedDisposable per thread.
 * checkCurrentNotDisposed checks the calling thread's object, if there is one. dispose clears that
 * thread slot and drops the guard.
 */
package com.belvovio.comparison.internal.c.a.pd.disposal;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ThreadStatic;

/**
 * Keeps the guarded object of the current thread.
 */
public class GuardContext implements GuardedDisposable {

    private DisposeGuard guard = new DisposeGuard();

    @Override
    public final DisposeGuard getGuard() {
        return guard;
    }

    @ThreadStatic
    private static final ThreadLocal<GuardedDisposable> current = new ThreadLocal<GuardedDisposable>();

    public static GuardedDisposable getCurrent() {
        return current.get();
    }

    public static void setCurrent(GuardedDisposable value) {
        current.set(value);
    }

    /**
     * When no object is set for this thread, there is no check and no exception.
     */
    static void checkCurrentNotDisposed() {
        if (GuardContext.getCurrent() != null) {
            GuardContext.getCurrent().getGuard().checkNotDisposed();
        }
    }

    @Override
    public final void dispose() {
        GuardContext.setCurrent(null);
        guard = null;
    }
}
