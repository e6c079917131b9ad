/*
 * Holds one private long read from a ByteStreamReader, and compares, copies and clones by that
 * value alone.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TimeStamp extends DataObject implements Cloneable {
	private long value;

	/**
	 * Overwrites value with the next long from the reader and returns this, so a fresh instance
	 * can be read in one expression.
	 */
	public final TimeStamp readFrom(ByteStreamReader reader) {
		this.value = reader.readLong();
		return this;
	}

	public void copyTo(TimeStamp anotherObj) {
		anotherObj.value = this.value;
	}

	public TimeStamp copy() {
		TimeStamp anotherObj = new TimeStamp();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Two instances are equal when their longs match, whatever their identity.
	 */
	private boolean isEqualTo(TimeStamp otherObj) {
		return otherObj.value == this.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof TimeStamp) {
			return isEqualTo((TimeStamp) obj);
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
		copyTo((TimeStamp) output);
	}

}
