package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.exceptions.LockedException;

public class SafeAccessGuard implements Lockable
{
	/**
	 * The shared instance has no counter and is therefore never locked.
	 */
	private static final SafeAccessGuard DEFAULT_INSTANCE = new SafeAccessGuard(null);

	private final ReferenceCounter counter;

	public static SafeAccessGuard getInstance()
	{
		return DEFAULT_INSTANCE;
	}

	SafeAccessGuard(ReferenceCounter counter)
	{
		this.counter = counter;
	}

	/**
	 * Gets a value indicating whether access to object altering operations is disabled.
	 *
	 * @return A value indicating whether a writable operation can be performed or not.
	 */
	public final boolean isLocked()
	{
		// A count of one or more locks the guard. A count of zero, or no counter at all, leaves
		// writes allowed.
		return counter != null && counter.isPositive();
	}

	/**
	 * Throws exception if object altering operations is locked.
	 */
	public final void ensureUnlocked()
	{
		if (isLocked())
			throwLocked();
	}

	private void throwLocked()
	{
		throw new LockedException();
	}
}
