package com.belvovio.comparison.internal.c.a.e.system.threading;

import com.belvovio.comparison.internal.c.a.e.internal.b.HandleValue;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ThreadInterruptedException;

import java.util.concurrent.CountDownLatch;

/**
 * <p>
 * Base class representing objects that can be signaled to unblock threads</p>
 */
public abstract class WaitHandle implements IDisposable {

    /**
     * Guards isReady, the latch swap and all waits and notifications.
     */
    protected final Object syncObj = new Object();
    protected boolean isReady = false;
    protected int eventResetMode = 0;
    private CountDownLatch latch = null;
    protected static final HandleValue InvalidHandle = new HandleValue(-1L);
    private boolean disposed = false;

    protected WaitHandle() {
        // Starts with count 1. set() counts it down, and an auto reset replaces it with a new
        // latch of count 1.
        latch = new CountDownLatch(1);
    }

    CountDownLatch getLatch() {
        return latch;
    }

    void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    public void close() {
        this.dispose();
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    /**
     * Blocks the execution of the current thread until the current instance
     * receives a signal
     *
     * @return true once the current instance receives a signal
     */
    public boolean waitOne() {
        return this.waitOne(-1, false);
    }

    /**
     * Blocks the execution of the current thread until the current instance
     * receives a signal
     *
     * @param timeout the number of milliseconds to wait, or
     * <b>Timeout.Infinite</b> (-1) to wait indefinitely
     * @return true if the current instance receives a signal; otherwise, false
     */
    public boolean waitOne(int timeout) {
        return this.waitOne(timeout, false);
    }

    /**
     * timeout is in milliseconds, -1 waits without limit, and anything below -1 is rejected. An
     * already signaled handle returns true at once.
     */
    public boolean waitOne(int timeout, boolean exitContext) {
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        synchronized (syncObj) {
            if (!this.isReady) {
                try {
                    if (timeout == -1) {
                        while (!this.isReady) syncObj.wait();
                        this.resetIfAutoReset();
                        return true;
                    } else {
                        // Object.wait(0) would wait without limit, so a timeout of 0 becomes a 1
                        // ms wait.
                        syncObj.wait(timeout == 0 ? 1 : timeout);
                        // The flag is read before the reset clears it, so a timeout with no set()
                        // returns false.
                        final boolean isReady = this.isReady;
                        this.resetIfAutoReset();
                        return isReady;
                    }
                } catch (InterruptedException e) {
                    throw new ThreadInterruptedException(e.getMessage());
                }
            }
            this.resetIfAutoReset();
            return true;
        }
    }

    /**
     * Only mode 0 clears a set signal. The new latch lets the next set() be counted again.
     */
    private void resetIfAutoReset() {
        synchronized (syncObj) {
            // reset mode 0: auto reset
            if (this.eventResetMode == 0 && this.isReady) {
                this.isReady = false;
                this.setLatch(new CountDownLatch(1));
            }
        }
    }
}
