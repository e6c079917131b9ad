/*
 * Wraps one int, value, with copy, clone and equality on that value; copy and both clone methods
 * create a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;

public class IntIndex extends DataObject implements Cloneable {
	public int value;

	public void copyTo(IntIndex anotherObj) {
		anotherObj.value = this.value;
	}

	public IntIndex copy() {
		IntIndex anotherObj = new IntIndex();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(IntIndex otherObj) {
		return otherObj.value == this.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof IntIndex) {
			return isEqualTo((IntIndex) obj);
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
		copyTo((IntIndex) output);
	}

}
