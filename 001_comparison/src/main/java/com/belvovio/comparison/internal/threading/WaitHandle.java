package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.ArgumentNullException2;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.FloatSize;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.TiffImageException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for the event types in this package. The signal lives in isReady, guarded by syncRoot, and
 * is mirrored by a latch that waitAll relies on.
 */
public abstract class WaitHandle implements Disposable
{
    /// <summary>
    /// A value indicating a wait handle that never times out.
    /// </summary>
    protected final static FloatSize InfiniteTimeSpan = new FloatSize(-1L);

    /// <summary>
    /// A value indicating a wait handle that is in the "ready" state.
    /// </summary>
    protected boolean isReady = false;

    /// <summary>
    /// A value indicating the event reset mode. 0 - the "ready" state is reset automatically after a wait
    /// has been released; any other value leaves the state unchanged.
    /// </summary>
    protected int eventResetMode = 0;

    /// <summary>
    /// Used to synchronize state changes and waits.
    /// </summary>
    protected final Object syncRoot = new Object();

    /// <summary> Default constructor. </summary>
    protected WaitHandle() {
        // A latch count of 1 means "not yet signaled". Signaling counts it down; waitAll reads
        // isReady, as a latch left shared by an earlier timed-out waitAll has another count.
        latch = new CountDownLatch(1);
    }

	private CountDownLatch latch = null;

    /**
     * Package-private so that waitAll can swap in a latch shared by several handles.
     */
    CountDownLatch getLatch()
    {
        return latch;
    }

    void setLatch(CountDownLatch latch)
    {
        this.latch = latch;
    }

    /**
     * Closes this object.
     */
    public void close(){
        dispose();
    }

    /**
     * Releases any resources used by the WaitHandle class.
     */
    public void dispose() {
        // Only marks the handle as disposed. Waiters are not released.
        disposed = true;
    }
    private boolean disposed = false;

    /// <summary>
    /// Waits for all of the elements in the specified array to receive a signal.
    /// </summary>
    /// <param name="waitHandles">An array of type <b>WaitHandle</b> that contains the objects for which the
    /// current thread will wait.</param>
    /// <returns>true when all objects in waitHandles are signaled.</returns>
	/// <exception cref="ArgumentNullException2">waitHandles or one of its elements is null</exception>
    public static boolean waitAll(WaitHandle[] waitHandles) {
        // -1 waits without a time limit.
        return waitAll(waitHandles, -1, true);
    }

    /// <summary>
    /// Waits for all of the elements in the specified array to receive a signal.
    /// </summary>
    /// <param name="waitHandles">An array of type <b>WaitHandle</b> that contains the objects for which the
    /// current thread will wait.</param>
    /// <param name="millisecondsTimeout">The number of milliseconds to wait, or -1 to wait indefinitely.</param>
    /// <param name="exitContext">Not used.</param>
    /// <returns>true when all objects in waitHandles are signaled; false if millisecondsTimeout
    /// elapsed before all the objects became signaled.</returns>
	/// <exception cref="ArgumentNullException2">waitHandles or one of its elements is null</exception>
	/// <exception cref="ArgumentOutOfRangeException2">millisecondsTimeout is a negative number other than -1</exception>
    public static boolean waitAll(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext)
    {
		if (waitHandles == null) {
			throw new ArgumentNullException2("waitHandles");
		}

        // Every element is checked before any latch is replaced, so a null element leaves all
        // handles untouched.
        for (int i = 0; i < waitHandles.length; i++) {
			if (waitHandles[i] == null) {
				throw new ArgumentNullException2("waitHandle");
			}
        }

		// -1 means wait indefinitely. Any other negative value is rejected.
		if (millisecondsTimeout < -1 || millisecondsTimeout > Integer.MAX_VALUE) {
			throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        // One shared latch, counted once per handle. Each handle is pointed at it, so a later
        // signal counts it down. Handles already signaled count it down at once. Example: with 3
        // handles, 1 of them already set, the latch starts at 3 and is at 2 before waiting. An
        // empty array gives a count of 0, so the call returns true at once.
        CountDownLatch doneSignal = new CountDownLatch(waitHandles.length);
        for (int index = 0; index < waitHandles.length; index++) {
			if (!waitHandles[index].isReady) {
                waitHandles[index].setLatch(doneSignal);
			} else {
                doneSignal.countDown();
                waitHandles[index].setLatch(doneSignal);
            }
        }

		try {
			// A timeout of 0 becomes a 1-nanosecond wait, which is effectively a poll of the
			// current count.
			if (millisecondsTimeout == -1) {
				doneSignal.await();
			} else if (millisecondsTimeout == 0) {
				doneSignal.await(1, TimeUnit.NANOSECONDS);
			} else {
				doneSignal.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			// Interruption is rethrown as an unchecked exception carrying the original message.
			throw new TiffImageException(e.getMessage());
		}

		// True only if every handle counted the shared latch down before the wait ended.
		boolean retVal = doneSignal.getCount() == 0;

		// Auto-reset happens only on success. After a timeout the handles keep their state and
		// still point at the shared latch.
		if (retVal) {
            for (int index = 0; index < waitHandles.length; index++) {
                waitHandles[index].resetAutoEvent();
            }
        }

        return retVal;
    }

    /// <summary>
    /// Blocks the current thread until the current WaitHandle receives a signal.
    /// </summary>
    /// <returns>true if the current instance receives a signal. If the current instance never receives a signal,
    /// WaitOne never returns.</returns>
    public boolean waitOne() {
        return waitOne(-1, false);
    }

    /// <summary>
    /// Blocks the current thread until the current WaitHandle receives a signal, waiting at most
    /// the given number of milliseconds.
    /// </summary>
    /// <param name="timeout">The number of milliseconds to wait, or -1 to wait indefinitely.</param>
    /// <returns>true if the current instance receives a signal; otherwise, false.</returns>
	/// <exception cref="ArgumentOutOfRangeException2">timeout is a negative number other than -1</exception>
    public boolean waitOne(int timeout) {
        return waitOne(timeout, false);
    }

    /// <summary>
    /// Blocks the current thread until the current WaitHandle receives a signal, waiting at most
    /// the given number of milliseconds.
    /// </summary>
    /// <param name="timeout">The number of milliseconds to wait, or -1 to wait indefinitely.</param>
    /// <param name="exitContext">Not used.</param>
    /// <returns>true if the current instance receives a signal; otherwise, false.</returns>
	/// <exception cref="ArgumentOutOfRangeException2">timeout is a negative number other than -1</exception>
	public boolean waitOne(int timeout, boolean exitContext) {
		// -1 means wait indefinitely. Smaller values are rejected.
		if (timeout < -1) {
			throw new ArgumentOutOfRangeException2("timeout");
		}

        synchronized (syncRoot) {
			// Already signaled: consume the signal (in auto-reset mode) and return without
			// blocking.
			if (isReady) {
                resetAutoEvent();
				return true;
			}

			try
			{
				if (timeout == -1) {
					// wait releases syncRoot, so set() can take it and wake this thread.
					while (!isReady) syncRoot.wait();
					resetAutoEvent();
					return true;
				}

                // Object.wait(0) would block forever, so a timeout of 0 waits 1 ms instead.
                syncRoot.wait(timeout == 0 ? 1 : timeout);
				// Read after waking to tell a signal apart from an elapsed timeout.
				boolean val = isReady;
                resetAutoEvent();
				return val;
			}
			catch (InterruptedException e) {
				throw new ThreadInterruptedException(e.getMessage());
			}
        }
    }

    /**
     * In auto-reset mode (0) this clears the signal and installs a fresh count-1 latch, so a later
     * waitAll sees the handle as unsignaled. Other modes leave both unchanged.
     */
    private void resetAutoEvent()
    {
        synchronized (syncRoot)
        {
			if (eventResetMode == 0)
			{
				if (isReady)
				{
					isReady = false;
                    
                    setLatch(new CountDownLatch(1));
				}
			}
        }
    }
}
