/*
 * Three double coordinates with copy, clone and field-by-field equality; copy and both clone
 * methods create a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;

public class DoubleTriple extends DataObject implements Cloneable {
	public double x;
	public double y;
	public double z;

	public void copyTo(DoubleTriple anotherObj) {
		anotherObj.x = this.x;
		anotherObj.y = this.y;
		anotherObj.z = this.z;
	}

	public DoubleTriple copy() {
		DoubleTriple anotherObj = new DoubleTriple();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Uses primitive ==, so a NaN coordinate makes a triple unequal even to its own copy, while
	 * 0.0 and -0.0 compare equal.
	 */
	private boolean isEqualTo(DoubleTriple otherObj) {
		return (otherObj.x == this.x) && (otherObj.y == this.y) && (otherObj.z == this.z);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof DoubleTriple) {
			return isEqualTo((DoubleTriple) obj);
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
		copyTo((DoubleTriple) output);
	}

}
