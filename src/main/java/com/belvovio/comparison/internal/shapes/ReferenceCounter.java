/*
 * Atomically held count, starting at zero; isPositive tells whether it is at least one.
 */
package com.belvovio.comparison.internal.shapes;

import java.util.concurrent.atomic.AtomicReference;

public class ReferenceCounter
{
	private AtomicReference<Integer> value = new AtomicReference<Integer>(0);

	public final boolean isPositive()
	{
		return value.get() >= 1;
	}
}
