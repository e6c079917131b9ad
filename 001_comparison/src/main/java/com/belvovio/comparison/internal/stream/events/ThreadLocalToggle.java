/*
 * Supplies one ToggleState per thread: the thread-local's initialValue builds a fresh
 * ThreadLocalToggle on a thread's first call to current(), and later calls return that same
 * instance.
 */
package com.belvovio.comparison.internal.stream.events;

import com.belvovio.comparison.internal.shared.vendor.cad.engine.runtime.Rectangle2;

public class ThreadLocalToggle implements ToggleState {

    public static ToggleState current() {
        return perThread.get();
    }

    /**
     * Starts disabled; volatile makes a change visible to other threads.
     */
    private volatile boolean enabled = false;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Rectangle2
    private static ThreadLocal<ToggleState> perThread = new ThreadLocal() {
        protected ToggleState createToggle() {
            return new ThreadLocalToggle();
        }

        @Override
        protected Object initialValue() {
            return createToggle();
        }
    };

}
