/*
 * Gives each Java thread a lazily created context object holding culture settings, a state-flag
 * word and a free-form state value. getCurrent() binds one ThreadContext per thread through a
 * static ThreadLocal, so later calls on that thread return the same instance. Cultures are
 * resolved on first read and cached in the instance. The static sleep() marks the caller's context
 * while it blocks, and getCurrentState() hands out the per-thread ThreadLocalFlagState that
 * ThreadLocalFlagState.resetFlag() works on.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.layout.LayoutRenderer;
import com.belvovio.comparison.internal.common.platform.dotnet.core.runtime.ManagedThread;
import com.belvovio.comparison.internal.common.platform.dotnet.core.locale.Lcid;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.Threading.ThreadInterruptedException;

import java.util.Locale;

public final class ThreadContext extends LayoutRenderer implements ManagedThread {
    private Thread thread;
    private Lcid currentCulture;
    private Lcid defaultCulture;
    private int priority;
    private boolean suspended;
    private String threadName;
    private int stateFlags;
    private Object stateLock;
    /**
     * Package-visible so the ThreadContext$1 and $2 runnables can read it when they run.
     */
    Object state;
    private boolean disposed;
    private static int nextId = 0;
    /**
     * Static but thread-local: each thread sees only its own ThreadContext.
     */
    private static volatile ThreadLocal<ThreadContext> currentContext = new ThreadLocal<ThreadContext>();
    /**
     * Keyed by thread, not by ThreadContext instance, so getCurrentState() returns the calling
     * thread's state even when invoked on another thread's context.
     */
    private static volatile ThreadLocal<ThreadLocalFlagState> currentState = new ThreadLocal<ThreadLocalFlagState>();
    private Object tag;

    /**
     * Private: instances come only from getCurrent(), which passes the calling thread; the name is
     * copied once, so a later rename of the thread is not reflected.
     */
    private ThreadContext(Thread thread) {
        priority = 2;
        suspended = false;
        stateFlags = 0x8;
        stateLock = new Object();
        state = null;
        disposed = false;
        this.thread = thread;
        this.threadName = thread.getName();

    }

    public static ThreadContext getCurrent() {
        ThreadContext context = currentContext.get();
        if (context == null) {
            context = new ThreadContext(Thread.currentThread());
            currentContext.set(context);
        }
        return context;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void interruptThread() {
        try {
            // Overwrites the whole flag word rather than setting one bit, so a 0x20 sleep mark is
            // cleared as well.
            stateFlags = 0x10;
            thread.interrupt();
        } catch (SecurityException se) {
            throw new com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.SecurityException(se.getMessage());
        }
    }

    public static void sleep(int timeout) {
        // -1 means wait with no limit; anything below it is rejected before the flag is touched.
        if (timeout < -1)
            throw new ArgumentOutOfRangeException("timeout");

        try {
            // 0x20 marks the current thread as sleeping for the duration of the wait
            getCurrent().stateFlags |= 0x20;
            if (timeout == -1) {
                Thread.sleep(Long.MAX_VALUE);
            } else {
                Thread.sleep(timeout);
            }
            // XOR clears the 0x20 bit that was set before the sleep began.
            getCurrent().stateFlags ^= 0x20;
        } catch (SecurityException se) {
            throw new com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.SecurityException(se.getMessage());
        } catch (InterruptedException ie) {
            throw new ThreadInterruptedException(ie.getMessage());
        }
    }

    public void setCurrentCulture(Lcid value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.isNeutral()) {
            throw new NotSupportedException(
                    "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }
        currentCulture = value;
    }

    public Lcid getCurrentCulture() {
        if (currentCulture == null) {
            // Uses the JVM default locale only when no default thread culture is set; the result
            // is cached, so a later change to Lcid.defaultThreadCulture does not affect this
            // context.
            currentCulture = Lcid.defaultThreadCulture == null ? Lcid.fromLocale(Locale.getDefault()) : Lcid.defaultThreadCulture;
        }
        return currentCulture;
    }

    public Lcid getDefaultCulture() {
        if (defaultCulture == null)
            defaultCulture = Lcid.getSystemDefault();
        return defaultCulture;
    }

    public ThreadLocalFlagState getCurrentState() {
        ThreadLocalFlagState result = currentState.get();
        if (result == null) {
            result = new ThreadLocalFlagState();
            currentState.set(result);
        }
        return result;
    }
}
