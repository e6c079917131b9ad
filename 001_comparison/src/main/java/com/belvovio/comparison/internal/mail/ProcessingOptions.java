/*
 * Holds processing settings that are read under a state lock, and forwards events to an optional
 * handler under a separate dispatch lock, so a handler running in dispatch does not hold the lock
 * the getters need. The defaults are three retries, a 1000 ms timeout and active set to true.
 */
package com.belvovio.comparison.internal.mail;

public class ProcessingOptions {

    private final Object dispatchLock = new Object();
    private final Object stateLock = new Object();
    private int flags;
    private boolean active = true;
    private int retryCount = 3;
    private int timeoutMillis = 1000;
    private ProcessingListener listener;
    private ResultHandler consumer;

    public final int getFlags() {
        synchronized (stateLock) {
            return flags;
        }
    }

    public final ProcessingListener getListener() {
        synchronized (stateLock) {
            return listener;
        }
    }

    /**
     * The event is built before the lock is taken, so only the handler call is serialised. A
     * RuntimeException from the handler is caught and dropped, so dispatch returns normally.
     */
    final void dispatch(Object target) {
        ValueHolder3 ev = new ValueHolder3(target);
        synchronized (dispatchLock) {

            if (consumer != null) {
                try {
                    consumer.handle(ev);
                } catch (RuntimeException ex) {
                }
            }
        }
    }

    /**
     * Negative stored values are reported as 0, so -2 reads as 0 and 3 reads as 3.
     */
    public final int getRetryCount() {
        synchronized (stateLock) {

            return retryCount < 0 ? 0 : retryCount;
        }
    }

    /**
     * Clamped like the retry count: a stored -500 reads as 0 and 1000 reads as 1000.
     */
    public final int getTimeoutMillis() {
        synchronized (stateLock) {
            return timeoutMillis < 0 ? 0 : timeoutMillis;
        }
    }

    /**
     * Each of these tests masks one bit of getFlags. With flags 6, bits 2 and 4 are set and bit 1
     * is not.
     */
    public final boolean isFlagTwoSet() {
        return (getFlags() & 2) == 2;
    }

    public final boolean isFlagFourSet() {
        return (getFlags() & 4) == 4;
    }

    public final boolean isFlagOneSet() {
        return (getFlags() & 1) == 1;
    }
}
