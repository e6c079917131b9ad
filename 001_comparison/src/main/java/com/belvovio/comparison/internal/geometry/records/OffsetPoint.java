/*
 * Pairs a nested KeyWeight with a long offset and supports copy, clone and equality; copy and both
 * clone methods build a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class OffsetPoint extends DataObject implements Cloneable {
	public KeyWeight point = new KeyWeight();
	public long offset;

	/**
	 * point is copied into the target's existing KeyWeight, so the source and the copy never share
	 * it.
	 */
	public void copyTo(OffsetPoint anotherObj) {
		this.point.copyTo(anotherObj.point);
		anotherObj.offset = this.offset;
	}

	public OffsetPoint copy() {
		OffsetPoint anotherObj = new OffsetPoint();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * point goes through ObjectUtils.areEqual, and offset through ==.
	 */
	private boolean isEqualTo(OffsetPoint otherObj) {
		return (ObjectUtils.areEqual(otherObj.point, this.point)) && (otherObj.offset == this.offset);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof OffsetPoint) {
			return isEqualTo((OffsetPoint) obj);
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
		copyTo((OffsetPoint) output);
	}

}
