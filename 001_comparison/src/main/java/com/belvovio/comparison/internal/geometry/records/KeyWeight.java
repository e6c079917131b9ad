/*
 * Pairs a long key with a double weight and supports copy, clone and equality on both.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;

public class KeyWeight extends DataObject implements Cloneable {
	public long key;
	public double weight;

	/**
	 * Writes into an existing target; copy uses it, and so does OffsetPoint.copyTo for its nested
	 * point.
	 */
	public void copyTo(KeyWeight anotherObj) {
		anotherObj.key = this.key;
		anotherObj.weight = this.weight;
	}

	public KeyWeight copy() {
		KeyWeight anotherObj = new KeyWeight();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * weight is compared with primitive ==, so a NaN weight never matches, not even in a copy, and
	 * 0.0 equals -0.0.
	 */
	private boolean isEqualTo(KeyWeight otherObj) {
		return (otherObj.key == this.key) && (otherObj.weight == this.weight);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof KeyWeight) {
			return isEqualTo((KeyWeight) obj);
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
		copyTo((KeyWeight) output);
	}

}
