/*
 * An int count, a long offset and a double weight that can be read from a ByteStreamReader,
 * copied, cloned and compared field by field.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ValueRecord extends DataObject implements Cloneable {
	public int count;
	public long offset;
	public double weight;

	/**
	 * Reads count, offset and weight in that fixed order, so the stream must hold them in the same
	 * sequence; reordering these calls would misread every field after the change.
	 */
	public final ValueRecord readFrom(ByteStreamReader reader) {
		count = reader.readInt();
		offset = reader.readLong();
		weight = reader.readDouble();
		return this;
	}

	public void copyTo(ValueRecord anotherObj) {
		anotherObj.count = this.count;
		anotherObj.offset = this.offset;
		anotherObj.weight = this.weight;
	}

	public ValueRecord copy() {
		ValueRecord anotherObj = new ValueRecord();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * weight is compared with ==, so a NaN weight makes a record unequal to its own copy.
	 */
	private boolean isEqualTo(ValueRecord otherObj) {
		return (otherObj.count == this.count) && (otherObj.offset == this.offset) && (otherObj.weight == this.weight);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof ValueRecord) {
			return isEqualTo((ValueRecord) obj);
		}

		return false;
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
	public void CloneTo(Object output) {
		copyTo((ValueRecord) output);
	}

}
