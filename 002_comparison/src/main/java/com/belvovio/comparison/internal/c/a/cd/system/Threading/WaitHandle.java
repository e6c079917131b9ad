/*
 * Base for waitable events. It keeps a ready flag guarded by syncObj, a reset mode in which 0
 * means auto-reset, and a CountDownLatch. waitOne waits on syncObj's monitor, while waitAny puts
 * one shared latch into every handle and awaits it. For both waits to wake, signalling must set
 * isReady, notify syncObj and count down the handle's current latch. Consuming a signal in
 * auto-reset mode clears isReady and gives the handle a fresh latch.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.Disposable;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.NativeHandle;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.markers.BlockingCall;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class WaitHandle implements Disposable {
    protected final Object syncObj = new Object();
    protected boolean isReady = false;
    protected int eventResetMode = 0;
    /**
     * Replaced by waitAny with a latch shared among the handles it watches, and by resetAutoEvent
     * with a new one.
     */
    private CountDownLatch latch = null;
    protected final static NativeHandle InvalidHandle = new NativeHandle(-1L);

    private boolean disposed = false;

    protected WaitHandle() {
        latch = new CountDownLatch(1);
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

    @BlockingCall
    public static int waitAny(WaitHandle[] waitHandles, int timeout) {
        return waitAny(waitHandles, timeout, true);
    }

    @BlockingCall
    public static int waitAny(WaitHandle[] waitHandles, int timeout, boolean exitContext) {
        if (waitHandles == null) {
            throw new ArgumentNullException("waitHandles");
        }
        for(int i = 0; i < waitHandles.length; i++) {
            if(waitHandles[i] == null) {
                throw new ArgumentNullException("waitHandle");
            }
        }
        if (timeout < -1 || timeout > 2147483647) {
            throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        // The count of 1 means a single countDown from any handle holding this latch releases the
        // wait.
        CountDownLatch latch = new CountDownLatch(1);
        for(int i = 0; i < waitHandles.length; i++) {
            // A handle that is already signalled is returned at once. A latch left at zero by an
            // earlier waitAny does not count, as the handle may not be signalled.
            if(waitHandles[i].isReady) {
                waitHandles[i].resetAutoEvent();
                return i;
            }
            waitHandles[i].setCountDownLatch(latch);
        }
        try {
            if(timeout == -1) {
                latch.await();
            }
            else {
                if(timeout == 0) {
                    // A zero timeout still polls through a one-nanosecond await, so the ready
                    // check below runs without blocking.
                    latch.await(1, TimeUnit.NANOSECONDS);
                } else {
                    latch.await(timeout, TimeUnit.MILLISECONDS);
                }
            }
        } catch (InterruptedException e) {
            throw new InvalidOperationException(e.getMessage());
        }
        // After waking or timing out, the lowest-index ready handle wins and only that one is
        // reset; if handles 1 and 2 are both ready, 1 is returned and 2 stays signalled.
        for(int i = 0; i < waitHandles.length; i++) {
            synchronized(waitHandles[i].syncObj) {
                if (waitHandles[i].isReady == true) {
                    waitHandles[i].resetAutoEvent();
                    return i;
                }
            }
        }
        // No handle was signalled within the timeout
        return 258;
    }

    public boolean waitOne() {
        return waitOne(Timeout.Infinite, false);
    }

    public boolean waitOne(int timeout) {
        return waitOne(timeout, false);
    }

    /**
     * A finite wait is a single monitor wait, so an unrelated notify can end it early; the result
     * is then isReady at that moment.
     */
    public boolean waitOne(int timeout, boolean exitContext) {
        if (timeout < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        boolean result;
        synchronized (syncObj) {
            if (isReady == false) {
                try {
                    if(timeout == Timeout.Infinite) {
                        while (isReady == false) syncObj.wait();
                        resetAutoEvent();
                        result = true;
                    } else {
                        // A zero timeout becomes 1 ms because Object.wait(0) would wait without
                        // limit.
                        syncObj.wait((timeout == 0) ? 1 : timeout);
                        result = isReady;
                        resetAutoEvent();
                    }
                } catch (InterruptedException e) {
                    throw new ThreadInterruptedException(e.getMessage());
                }
            } else {
                resetAutoEvent();
                result = true;
            }
        }
        return result;
    }

    private void resetAutoEvent() {
        synchronized (syncObj) {
            // Only ready handles in auto-reset mode 0 are reset; other modes keep isReady true, so
            // every later waiter passes at once.
            if (eventResetMode == 0 && isReady == true) {
                isReady = false;
                setCountDownLatch(new CountDownLatch(1));
            }
        }
    }
}
