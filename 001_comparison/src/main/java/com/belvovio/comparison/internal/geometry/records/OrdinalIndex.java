/*
 * Wraps one private int, ordinal, with copy, clone and equality on it; copy and both clone methods
 * create a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;

public class OrdinalIndex extends DataObject implements Cloneable {
	private int ordinal;

	public void copyTo(OrdinalIndex anotherObj) {
		anotherObj.ordinal = this.ordinal;
	}

	public OrdinalIndex copy() {
		OrdinalIndex anotherObj = new OrdinalIndex();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(OrdinalIndex otherObj) {
		return otherObj.ordinal == this.ordinal;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof OrdinalIndex) {
			return isEqualTo((OrdinalIndex) obj);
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
		copyTo((OrdinalIndex) output);
	}

}
