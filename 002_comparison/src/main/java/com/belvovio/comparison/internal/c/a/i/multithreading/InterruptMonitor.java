/*
 * Gives each thread its own interrupt flag. A thread's first lookup creates a fresh monitor for
 * it, and callers can install a different monitor or remove the current one. Long-running code
 * polls isThreadInterrupted, while any holder of the same monitor can call interrupt to set the
 * flag.
 */
package com.belvovio.comparison.internal.c.a.i.multithreading;

import com.belvovio.comparison.internal.c.a.i.internal.helpers.ThreadStaticAttribute2;

/**
 The class provide facility for interruption process.
 
*/
public class InterruptMonitor implements IInterruptMonitor
{
    @ThreadStaticAttribute2
    private static final ThreadLocal<IInterruptMonitor> threadLocalInstance = new ThreadLocal() {
        protected IInterruptMonitor createMonitor() {
            return new InterruptMonitor();
        }
        @Override
        protected Object initialValue() {
            return createMonitor();
        }
    };

    public static IInterruptMonitor getThreadLocalInstance() {
        return threadLocalInstance.get();
    }

    /**
     * Null removes the thread's entry, so the next lookup creates a new, uninterrupted monitor.
     */
    public static void setThreadLocalInstance(IInterruptMonitor monitor) {
        if (monitor == null)
            threadLocalInstance.remove();
        else
            threadLocalInstance.set(monitor);
    }

    public static boolean isThreadInterrupted() {
        return threadLocalInstance.get().isInterrupted();
    }

    /**
     * Volatile, so a flag set by one thread is seen by the thread that polls it.
     */
    private volatile boolean interrupted = false;

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }
}
