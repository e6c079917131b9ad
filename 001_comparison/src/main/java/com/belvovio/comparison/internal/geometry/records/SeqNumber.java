/*
 * Holds one private long read from a ByteStreamReader and supports copy, clone and equality on
 * that value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SeqNumber extends DataObject implements Cloneable {
	private long value;

	/**
	 * Replaces value with the next long from the reader and returns this, so construction and
	 * reading fit in one expression such as new SeqNumber().readFrom(reader).
	 */
	public final SeqNumber readFrom(ByteStreamReader reader) {
		value = reader.readLong();
		return this;
	}

	public void copyTo(SeqNumber anotherObj) {
		anotherObj.value = this.value;
	}

	public SeqNumber copy() {
		SeqNumber anotherObj = new SeqNumber();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(SeqNumber otherObj) {
		return otherObj.value == this.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof SeqNumber) {
			return isEqualTo((SeqNumber) obj);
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
		copyTo((SeqNumber) output);
	}

}
