/*
 * Provides a base event-style wait handle: waitOne blocks on the syncLock monitor until the
 * signaled flag is set or a timeout passes, then resetIfIdle clears the flag and swaps in a fresh
 * latch when waitCount is zero. Subclasses share syncLock, signaled and waitCount, and change them
 * under that lock.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Threading;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.common.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.common.Timeout;

import java.util.concurrent.CountDownLatch;

public abstract class WaitHandle  implements Disposable
{
	protected final Object syncLock = new Object();
	protected boolean signaled = false;
	protected int waitCount = 0;

	/**
	 * resetIfIdle replaces this latch, because a CountDownLatch cannot be re-armed once counted
	 * down.
	 */
	private CountDownLatch latch = null;

	CountDownLatch getLatch()
	{
		return latch;
	}

	void setLatch(CountDownLatch value)
	{
		latch = value;
	}

	protected static final Timeout infiniteTimeout = new Timeout(-1L);

	protected WaitHandle()
	{
		latch = new CountDownLatch(1);
	}

	private boolean disposed = false;

	public void close()
	{
		this.dispose();
	}

	@Override
	public void dispose()
	{
		this.disposed = true;
	}

	public boolean waitOne()
	{
		return waitOne(-1, false);
	}

	public boolean waitOne(int timeout)
	{
		return waitOne(timeout, false);
	}

	public boolean waitOne(int timeout, boolean exitContext)
	{
		// Only -1 (no limit), zero and positive millisecond values are accepted, so -2 throws.
		if (timeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}

		synchronized (syncLock)
		{
			int count = 0;
			if (!signaled)
			{
				try
				{
					// -1 means wait without a time limit
					if (timeout == -1)
					{
						while (!signaled)
						{
							syncLock.wait();
						}
						resetIfIdle();
						return true;
					}
					else
					{
						// Object.wait(0) would block without a limit, so a zero timeout becomes a
						// 1 ms wait; for example, waitOne(0) on an unsignaled handle returns false
						// after about 1 ms.
						syncLock.wait(timeout == 0 ? 1 : timeout);
						boolean result = signaled;
						// clear the signal when no other waiters remain
						resetIfIdle();
						return result;
					}
				}
				catch (InterruptedException e)
				{
					// The interruption is rethrown as ThreadInterruptedException carrying only the
					// message.
					throw new ThreadInterruptedException(e.getMessage());
				}
			}
			// already signaled; clear the signal when no other waiters remain
			resetIfIdle();
			return true;
		}
	}

	private void resetIfIdle()
	{
		synchronized (syncLock)
		{
			if (waitCount == 0 && signaled)
			{
				signaled = false;
				setLatch(new CountDownLatch(1));
			}
		}
	}
}
