/*
 * Holds one private long that readFrom fills from a ByteStreamReader. copy, clone and Clone build
 * a new instance through copyTo, and equals compares the value.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongValue extends DataObject implements Cloneable
{
    private long Value;

	/**
	 * Reads one long and returns this, so it can be chained as new
	 * LongValue().readFrom(reader).copyTo(x).
	 */
	public final LongValue readFrom(ByteStreamReader reader) {
		Value = reader.readLong();

		return this;
	}

	public void copyTo(LongValue target) {
		target.Value = Value;
	}

	public LongValue copy() {
		LongValue target = new LongValue();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}


	private boolean isSameAs(LongValue other) {
		return other.Value == Value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof LongValue)) {
			return false;
		}

		return isSameAs((LongValue) o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// Throws ClassCastException for any target that is not a LongValue.
		copyTo((LongValue) target);
	}
}
