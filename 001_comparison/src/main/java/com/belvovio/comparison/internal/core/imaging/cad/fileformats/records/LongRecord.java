/*
 * Wraps one private long with copy, clone and equality support; every copy path ends in copyTo.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;

public class LongRecord extends DataObject implements Cloneable
{
    private long Value;

	public void copyTo(LongRecord target) {
		target.Value = Value;

	}

	public LongRecord copy() {
		LongRecord target = new LongRecord();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(LongRecord other) {
		return other.Value == Value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof LongRecord)) {
			return false;
		}

		return isSameAs((LongRecord) o);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit value into 32 bits by XORing the high half onto the low half. For
		// example, Value 0x100000001 gives 1 ^ 1 = 0. Records with equal values always hash alike.
		return (int) (Value ^ (Value >>> 32));
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((LongRecord) target);
	}
}
