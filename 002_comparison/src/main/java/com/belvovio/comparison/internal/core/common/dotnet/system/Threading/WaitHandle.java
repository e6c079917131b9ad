package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.lang.IntPtr;
import com.belvovio.comparison.internal.core.common.dotnet.system.IDisposable;

import java.util.concurrent.CountDownLatch;

/**
 * Encapsulates operating system specific objects that wait for exclusive access
 * to shared resources.
 *
 */
public abstract class WaitHandle implements IDisposable {
    /**
     * syncObj guards isReady and the latch swap. Waiters block on its monitor, so any signal must
     * be a notify on syncObj.
     */
    protected final Object syncObj = new Object();
    protected boolean isReady = false;

    /**
     * With 0 (auto reset), a successful wait clears isReady again. Any other value keeps it set.
     */
    protected int eventResetMode = 0; // 0 = auto reset; otherwise manual reset

    private CountDownLatch latch = null;

    CountDownLatch getCountDownLatch() {
        return latch;
    }

    void setCountDownLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    protected static final IntPtr InvalidHandle = new IntPtr(-1L);

    private boolean disposed = false;

    /**
     * Initializes a new instance of the WaitHandle class.
     */
    protected WaitHandle() {
        // Each handle starts with a one-count latch, and resetEvent swaps in a new one after
        // consuming a signal.
        this.latch = new CountDownLatch(1);
    }

    /**
     * Same as Dispose
     */
    public void close() {
        this.dispose();
    }

    /**
     * Marks this handle as disposed.
     */
    @Override
    public void dispose() {
        // This only sets the flag, and waitOne does not read it.
        this.disposed = true;
    }

    public boolean waitOne() {
        return this.waitOne(-1, false);
    }

    public boolean waitOne(int timeout) {
        return this.waitOne(timeout, false);
    }

    public boolean waitOne(int timeout, boolean exitContext) {
        // sanity checks
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        // The exitContext parameter is ignored.
        synchronized (this.syncObj) {
            if (!this.isReady) {
                try {
                    // Handle infinite timeout.
                    if (timeout == -1) {
                        // Returns true once woken with isReady set.
                        while (!this.isReady) this.syncObj.wait();
                        this.resetEvent();

                        return true;
                    }
                    // Handle non-infinite timeout.
                    else {
                        // A timeout of 0 waits 1 ms, since Object.wait(0) would wait with no
                        // limit.
                        this.syncObj.wait((timeout == 0) ? 1 : timeout);
                        // Read before resetEvent clears it. false means the wait timed out without
                        // a signal.
                        boolean isReady = this.isReady;
                        this.resetEvent();

                        return isReady;
                    }
                } catch (InterruptedException e) {
                    throw new ThreadInterruptedException(e.getMessage());
                }
            } else {
                // Already signalled, so it returns without waiting and consumes the signal in
                // auto-reset mode.
                this.resetEvent();

                return true;
            }
        }
    }

    private void resetEvent() {
        synchronized (this.syncObj) {
            // In manual reset (nonzero mode), isReady stays set after a wait.
            if (this.eventResetMode == 0 && this.isReady) {
                this.isReady = false;
                // Replace CountDownLatch with a new one
                setCountDownLatch(new CountDownLatch(1));
            }
        }
    }
}
