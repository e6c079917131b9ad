/*
 * A package-private holder of one unsigned short value read from a ByteStreamReader, with copy,
 * clone and equality on that value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

class Flag extends DataObject implements Cloneable {
	/**
	 * Kept as an int, so a value read as an unsigned short keeps its full range of 0 to 65535
	 * without turning negative.
	 */
	private int value;

	public Flag() {
	}

	/**
	 * Overwrites value with the next unsigned short from the reader and returns this, so the call
	 * can be chained after construction.
	 */
	public final Flag readFrom(ByteStreamReader reader) {
		this.value = reader.readUnsignedShort();
		return this;
	}

	public void copyTo(Flag anotherObj) {
		anotherObj.value = this.value;
	}

	public Flag copy() {
		Flag anotherObj = new Flag();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(Flag otherObj) {
		return otherObj.value == this.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof Flag) {
			return isEqualTo((Flag) obj);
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
		copyTo((Flag) output);
	}

}
