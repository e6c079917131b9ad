/*
 * Concrete event that stores its initial signal and reset mode. Its set method marks it signalled,
 * wakes all waiters on lock, counts down the latch and returns true.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public class EventWaitHandle extends WaitHandle {

    public EventWaitHandle(boolean isReady, int eventResetMode) {
        this.isReady = isReady;
        this.eventResetMode = eventResetMode;
    }

    public boolean set() {
        synchronized (lock) {
            isReady = true;

            // notify threads that wait for this
            lock.notifyAll();

            // count down
            getCountDownLatch().countDown();
            return true;
        }
    }
}
