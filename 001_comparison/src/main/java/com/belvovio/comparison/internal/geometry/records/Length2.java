/*
 * Holds one long read from a ByteStreamReader, with copy, clone and equality on it; value is
 * private, and only readFrom and copyTo write it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class Length2 extends DataObject implements Cloneable {
	private long value;

	/**
	 * Replaces value with the next long from the reader and returns this, so a new instance can be
	 * read in one expression.
	 */
	public final Length2 readFrom(ByteStreamReader reader) {
		value = reader.readLong();
		return this;
	}

	public void copyTo(Length2 anotherObj) {
		anotherObj.value = value;
	}

	public Length2 copy() {
		Length2 anotherObj = new Length2();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(Length2 otherObj) {
		return otherObj.value == value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof Length2) {
			return isEqualTo((Length2) obj);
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
		copyTo((Length2) output);
	}

}
