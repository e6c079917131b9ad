/*
 * Base wait primitive built on a monitor: waiters block on stateLock until the signaled flag is
 * set, as ManualResetEvent.set() does, and a returning wait clears the signal when no waiters are
 * counted. A CountDownLatch is kept beside the flag and replaced with a fresh one whenever the
 * signal is cleared.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.util.CadFormatReader;
import com.belvovio.comparison.internal.common.platform.dotnet.core.util.Disposable;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.Threading.ThreadInterruptedException;

import java.util.concurrent.CountDownLatch;

public abstract class WaitHandle implements Disposable {
    protected final Object stateLock = new Object();
    protected boolean signaled = false;
    protected int waiterCount = 0;
    private CountDownLatch latch = null;
    protected static final CadFormatReader infinite = new CadFormatReader(-1L);
    private boolean disposed = false;

    protected WaitHandle() {
        latch = new CountDownLatch(1);
    }

    CountDownLatch getLatch() {
        return latch;
    }

    void setLatch(CountDownLatch value) {
        latch = value;
    }

    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    public boolean waitOne() {
        return waitTimeout(-1, false);
    }

    public boolean waitTimeout(int timeout, boolean exitContext) {
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        synchronized (stateLock) {
            int waiterId = 0;
            if (!signaled) {
                try {
                    if (timeout == -1) {
                        while (!signaled) stateLock.wait();
                        resetSignal();
                        return true;
                    } else {
                        // A zero timeout becomes 1 ms because Object.wait(0) would block with no
                        // limit.
                        stateLock.wait(timeout == 0 ? 1 : timeout);
                        // The flag is sampled before being cleared so the caller learns whether
                        // the wait ended by a signal or by timeout.
                        boolean isSigned = signaled;
                        resetSignal();
                        return isSigned;
                    }
                } catch (InterruptedException e) {
                    throw new ThreadInterruptedException(e.getMessage());
                }
            } else {
                // An already signaled handle returns at once and clears the signal.
                resetSignal();
            }
            return true;
        }
    }

    private void resetSignal() {
        synchronized (stateLock) {
            if (waiterCount == 0 && signaled) {
                signaled = false;
                // A CountDownLatch cannot be reset after reaching zero, so a new one is needed for
                // the next set().
                setLatch(new CountDownLatch(1));
            }
        }
    }
}
