/*
 * Base for event objects that threads block on until another thread signals them. isReady holds
 * the signal; after construction it is changed only while holding lock. waitOne blocks on lock
 * until isReady is true or a timeout passes. In auto-reset mode (eventResetMode 0) a successful
 * wait clears isReady and swaps in a new one-count latch, so at most one waiter returns true for
 * each signal.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.Int64Value;

import java.util.concurrent.CountDownLatch;

public abstract class WaitHandle implements IDisposable {

    protected final Object lock = new Object();
    protected int eventResetMode;
    protected boolean isReady;
    private CountDownLatch latch;
    protected static final Int64Value infiniteTimeout = new Int64Value(-1L);
    private boolean disposed;

    protected WaitHandle() {
        this.isReady = false;
        this.eventResetMode = 0;
        this.latch = null;
        this.disposed = false;

        //create latch
        this.latch = new CountDownLatch(1);
    }

    CountDownLatch getCountDownLatch() {
        return latch;
    }

    void setCountDownLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    public boolean waitOne() {
        return waitOne(-1, false);
    }

    public boolean waitOne(int millisecondsTimeout, boolean exitContext) {
        // -1 is the only negative timeout accepted, and it means wait without limit.
        if (millisecondsTimeout < -1) throw new ArgumentOutOfRangeException2("timeout");

        synchronized (lock) {
            // is ready? return true
            if (isReady) {
                // A signal already present is consumed here in auto-reset mode, so the next waiter
                // blocks until set is called again.
                resetIfAutoReset();
                return true;
            }

            // wait a while ...
            try {
                // -1 for forever
                if (millisecondsTimeout == -1) {
                    while (!isReady) lock.wait();
                    // Getting here means isReady was seen true under lock. The loop above waits
                    // again after spurious wakeups and when another waiter consumed an auto-reset
                    // signal first.
                    resetIfAutoReset();
                    return true;
                }

                // >=0 for timeout
                else {
                    // Object.wait(0) would wait without limit, so a zero timeout becomes a 1 ms
                    // wait. There is one wait with no loop, so a spurious wakeup, or a signal
                    // taken by another waiter, returns false early.
                    lock.wait((millisecondsTimeout == 0) ? 1 : millisecondsTimeout);
                    // isReady is read before the reset can clear it, so the result reports whether
                    // the signal arrived.
                    boolean ready = isReady;
                    resetIfAutoReset();
                    return ready;
                }
            }
            catch (InterruptedException e) {
                // An interrupt during either wait is rethrown as WriteContext2 carrying the
                // interrupt's message.
                throw new WriteContext2(e.getMessage());
            }
        }
    }

    private void resetIfAutoReset() {
        // Callers already hold lock; Java monitors are reentrant, so taking it again here does not
        // block.
        synchronized (lock) {
            // 0 is the AutoReset mode
            if ((eventResetMode == 0) && (isReady)) {
                isReady = false;
                //renew a latch
                setCountDownLatch(new CountDownLatch(1));
            }
        }
    }
}
