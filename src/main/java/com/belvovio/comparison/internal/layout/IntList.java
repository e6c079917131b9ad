/*
 * A fixed-size int array whose reads and writes are bounds-checked against length, and which is
 * sized through setLength.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.ported.dotnet.system.IndexOutOfRangeException;

public final class IntList {
	private int[] values;
	public int length = 0;

	/**
	 * Every call discards the earlier values and starts all entries at zero.
	 */
	public final void setLength(int value) {
		length = value;
		values = new int[length];
	}

	public final int getValue(int index) {
		if (index >= 0 && index < length) {
			return values[index];
		}
		throw new IndexOutOfRangeException();
	}

	public final void setValue(int index, int value) {
		if (index >= 0 && index < length) {
			values[index] = value;
		} else
			throw new IndexOutOfRangeException();
	}

}
