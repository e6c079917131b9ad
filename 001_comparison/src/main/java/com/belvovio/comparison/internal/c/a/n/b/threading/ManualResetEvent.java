/*
 * Signals a WaitHandle: under its state lock, set() marks it signaled, wakes every waiter,
 * releases the latch and reports true.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

public class ManualResetEvent extends WaitHandle {
    public boolean set() {
        synchronized (stateLock) {
            signaled = true;
            stateLock.notifyAll();
            getLatch().countDown();
        }
        return true;
    }
}
