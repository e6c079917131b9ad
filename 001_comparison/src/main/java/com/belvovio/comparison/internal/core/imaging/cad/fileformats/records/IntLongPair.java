/*
 * Reads, copies and compares a record of one number followed by two longs. readFrom fills the
 * fields from a ByteStreamReader in that order and returns this, which lets ExtendedRecord read
 * into a temporary and copy the result into an existing field.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntLongPair extends DataObject implements Cloneable
{
    public int Number;
    
    public long Id1;
    
    public long Id2;

	public final IntLongPair readFrom(ByteStreamReader reader) {
		// Uses readNumber rather than readInt, so the width and encoding of this field are
		// whatever that reader method defines.
		Number = reader.readNumber();
		Id1 = reader.readLong();
		Id2 = reader.readLong();

		return this;
	}

	public void copyTo(IntLongPair target) {
		target.Number = Number;
		target.Id1 = Id1;
		target.Id2 = Id2;
	}

	public IntLongPair copy() {
		IntLongPair target = new IntLongPair();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(IntLongPair other) {
		return other.Number == Number && other.Id1 == Id1 && other.Id2 == Id2;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof IntLongPair)) {
			return false;
		}

		return isSameAs((IntLongPair) o);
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
		copyTo((IntLongPair) target);
	}
}
