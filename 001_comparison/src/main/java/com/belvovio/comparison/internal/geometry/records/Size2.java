/*
 * Holds one private long read from a ByteStreamReader, with copy, clone and equality; copy and
 * both clone methods create a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class Size2 extends DataObject implements Cloneable {
	private long value;

	/**
	 * Reads the next long over any earlier value and returns this for chaining.
	 */
	public final Size2 readFrom(ByteStreamReader reader) {
		value = reader.readLong();
		return this;
	}

	public void copyTo(Size2 anotherObj) {
		anotherObj.value = value;
	}

	public Size2 copy() {
		Size2 anotherObj = new Size2();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(Size2 otherObj) {
		return otherObj.value == value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof Size2) {
			return isEqualTo((Size2) obj);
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
		copyTo((Size2) output);
	}

}
