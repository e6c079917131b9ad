/*
 * set marks the handle ready, wakes every thread waiting on syncObj and counts down the latch,
 * while reset clears the ready flag under the same lock; mode is stored for WaitHandle's
 * auto-reset check.
 */
package com.belvovio.comparison.internal.c.a.e.system.threading;

public class EventWaitHandle extends WaitHandle {

    public EventWaitHandle(boolean initialState, int mode) {
        isReady = initialState;
        eventResetMode = mode;
    }

    public boolean reset() {
        synchronized (syncObj) {
            isReady = false;
        }
        return true;
    }

    public boolean set() {
        synchronized (syncObj) {
            isReady = true;
            syncObj.notifyAll();
            getLatch().countDown();
        }
        return true;
    }
}
