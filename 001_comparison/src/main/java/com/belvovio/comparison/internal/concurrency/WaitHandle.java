package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.annotations.AccessorAnnotation;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.system.TimeSpan;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The signalled state lives in isReady, guarded by syncLock. The latch lets waitAny block on
 * several handles at once.
 */
public abstract class WaitHandle implements Disposable {

	/*
	 * The lock to synchronize on.
	 * 
	 */
	protected final Object syncLock = new Object();
	/*
	 * Represents whether the wait handle has been signalled.
	 * 
	 */
	protected boolean isReady = false;

	/**
	 * In auto mode a successful wait clears the signal; in manual mode the signal stays set until
	 * reset.
	 */
	protected int eventResetMode = 0; // 0=auto, 1=manual

	/**
	 * The latch to count down
	 */
	private CountDownLatch countDownLatch = null;

	protected static final TimeSpan INFINITE_SPAN = new TimeSpan(-1L);

	/**
	 * Creates a new wait handle. Derived classes are responsible for setting
	 * the signalled state of the object.
	 */
	protected WaitHandle() {
		// Initialize the CountDownLatch
		countDownLatch = new CountDownLatch(1);
	}

	/** For internal use only. 
	 * The countdown latch used by this wait handle.
	 * @return
	 */
	CountDownLatch getCountDownLatch() {
		return countDownLatch;
	}

	/**
	 * Set the countDown latch
	 * @param countDownLatch
	 */
	void setCountDownLatch(CountDownLatch countDownLatch) {
		this.countDownLatch = countDownLatch;
	}

	public void close() {
		dispose();
	}

	private boolean disposed = false;

	@Override
	public void dispose() {
		// Only marks the handle; it frees nothing.
		disposed = true;
	}

	/**
	 * Waits without a time-out until any of the elements in the specified
	 * array receives a signal.
	 * 
	 * @param waitHandles
	 *            A WaitHandle array containing the objects to wait for.
	 * 
	 * @return The index of the wait handle that received the signal.
	 */
	@AccessorAnnotation
	public static int waitAny(WaitHandle[] waitHandles) {
		// -1 waits with no time-out.
		return waitAnyTimeout(waitHandles, -1, true);
	}

	/**
	 * Waits until any of the elements in the specified array receives a signal
	 * or the time-out elapses.
	 * 
	 * @param waitHandles
	 * @param millisecondsTimeout
	 * @return
	 */
	@AccessorAnnotation
	public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout) {
		return waitAnyTimeout(waitHandles, millisecondsTimeout, true);
	}

	/**
	 * Waits until any of the elements in the specified array receives a signal
	 * or the time-out elapses.
	 * 
	 * @param waitHandles
	 * @param timeout
	 * @param exitContext
	 * @return The index of the signalled wait handle, or 258 on time-out.
	 */
	@AccessorAnnotation
	public static int waitAnyTimeout(WaitHandle[] waitHandles, int timeout, boolean exitContext) {
		if (null == waitHandles)
			throw new ArgumentNullException2("waitHandles");

		for (int i = 0; i < waitHandles.length; i++) {
			if (waitHandles[i] == null)
				throw new ArgumentNullException2("waitHandle");
		}
		// timeout must be non-negative or eq -1
		if (-1l > timeout || 2147483647L < timeout)
			throw new ArgumentOutOfRangeException2("timeout",
					"Number must be either non-negative and less than or equal " + "to Int32.MaxValue or -1.");

		// This one latch is installed on every handle, so a set() on any of them releases the
		// wait.
		CountDownLatch countDownLatch = new CountDownLatch(1);

		for (int i = 0; i < waitHandles.length; i++) {

			// Check if any of the wait handles is already ready to proceed
			if (waitHandles[i].isReady) {
				waitHandles[i].resetIfAuto();
				return i;
			}
			// set the common count down latch on all wait handles here.
			waitHandles[i].setCountDownLatch(countDownLatch);
		}

		try {
			// wait for any of the handle to be signalled or
			// timeout period to end
			if (timeout == -1) {
				countDownLatch.await();
			} else {
				if (timeout == 0) {
					// A zero time-out polls with a one-nanosecond wait.
					countDownLatch.await(1L, TimeUnit.NANOSECONDS);
				} else {
					countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
				}
			}
		} catch (InterruptedException e) {
			throw new InvalidOperationException2(e.getMessage());
		}

		// After waking, the first handle with isReady set wins, and auto-reset handles are
		// cleared.
		for (int i = 0; i < waitHandles.length; i++) {
			synchronized (waitHandles[i].syncLock) {
				if (waitHandles[i].isReady) {
					waitHandles[i].resetIfAuto();
					return i;
				}
			}
		}
		// No handle was ready, so 258 signals time-out.
		return 258;
	}

	/**
	 * Waits until the current WaitHandle receives a signal
	 * 
	 * @return
	 */
	public boolean waitOne() {
		return waitOne(-1, false);
	}

	/**
	 * Wait for the wait handle to be signalled with a timeout
	 * 
	 * @param timeout
	 * @return bool True if the wait handle receives a signal else false
	 */
	public boolean waitOne(int timeout) {
		return waitOne(timeout, false);
	}

	/**
	 * Waits for the wait handle to be signalled
	 * 
	 * @param timeout
	 * @param exitContext
	 * @return bool True if the wait handle receives a signal else false
	 */
	public boolean waitOne(int timeout, boolean exitContext) {
		// -1 waits without limit, and 0 is treated as 1 ms.
		if (timeout < -1) {
			throw new ArgumentOutOfRangeException2("timeout");
		}

		synchronized (syncLock) {
			if (!isReady) {
				try {
					boolean waitState;

					if (timeout == -1) {
						// With no time-out, it waits until signalled.
						while (!isReady) syncLock.wait();
						waitState = true;
					} else {
						syncLock.wait(timeout == 0 ? 1 : timeout);
						// A timed wait reports isReady on waking, so an elapsed time-out gives
						// false.
						waitState = isReady;
					}
					resetIfAuto();
					return waitState;
				} catch (InterruptedException e) {
					throw new ThreadInterruptedError(e.getMessage());
				}
			} else {
				resetIfAuto();
				return true;
			}
		}
	}

	/**
	 * Removes the handle from "isReady" state after
	 * auto-reset wait handle received a signal.
	 */
	private void resetIfAuto() {
		synchronized (syncLock) {
			if (eventResetMode == 0 && isReady) {
				isReady = false;
				// A fresh latch keeps a later waitAny from seeing the spent zero count as a
				// signal.
				setCountDownLatch(new CountDownLatch(1));
			}
		}

	}

}
