/*
 * Holds one private long read from a ByteStreamReader, with copy, clone and equality support.
 * ExtendedRecord reads one into a temporary instance and copies it into its own field.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord3 extends DataObject implements Cloneable
{
    private long Value;

	/**
	 * Reads exactly one long and returns this so the call can be chained into copyTo.
	 */
	public final LongRecord3 readFrom(ByteStreamReader reader) {
		Value = reader.readLong();

		return this;
	}

	public void copyTo(LongRecord3 target) {
		target.Value = Value;
	}

	public LongRecord3 copy() {
		LongRecord3 target = new LongRecord3();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(LongRecord3 other) {
		return other.Value == Value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof LongRecord3)) {
			return false;
		}

		return isSameAs((LongRecord3) o);
	}

	@Override
	public int hashCode() {
		// Same XOR fold as the other long wrappers. A Value of 5 hashes to 5 because its high half
		// is zero.
		return (int) (Value ^ (Value >>> 32));
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((LongRecord3) target);
	}
}
