/*
 * Holds one long offset read from a ByteStreamReader, with copy, clone and equality on it; value
 * is private, and only readFrom and copyTo write it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class Offset extends DataObject implements Cloneable {
	private long value;

	/**
	 * Overwrites value with the next long from the reader and returns this for chaining; calling
	 * it again on the same instance discards the earlier value.
	 */
	public final Offset readFrom(ByteStreamReader reader) {
		value = reader.readLong();
		return this;
	}

	public void copyTo(Offset anotherObj) {
		anotherObj.value = this.value;
	}

	public Offset copy() {
		Offset anotherObj = new Offset();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(Offset otherObj) {
		return otherObj.value == this.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof Offset) {
			return isEqualTo((Offset) obj);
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
		copyTo((Offset) output);
	}

}
