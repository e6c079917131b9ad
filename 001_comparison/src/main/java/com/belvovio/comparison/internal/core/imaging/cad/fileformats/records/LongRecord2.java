/*
 * Wraps one private long with copy, clone and equality support. TransformRecord holds one as a
 * nested field and copies it by value.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;

public class LongRecord2 extends DataObject implements Cloneable
{
    private long Value;

	public void copyTo(LongRecord2 target) {
		target.Value = Value;
	}

	public LongRecord2 copy() {
		LongRecord2 target = new LongRecord2();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(LongRecord2 other) {
		return other.Value == Value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof LongRecord2)) {
			return false;
		}

		return isSameAs((LongRecord2) o);
	}

	@Override
	public int hashCode() {
		// Mixes the high and low 32 bits with XOR. For example, Value -1 gives 0xFFFFFFFF ^
		// 0xFFFFFFFF = 0. Records with the same Value share a hash.
		return (int) (Value ^ (Value >>> 32));
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((LongRecord2) target);
	}
}
