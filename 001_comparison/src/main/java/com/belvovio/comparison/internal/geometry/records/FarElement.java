/*
 * Pairs a nested PdfFormat with two ints and supports copy, clone and equality; copy and both
 * clone methods build a new instance and fill it through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class FarElement extends DataObject implements Cloneable {
	/**
	 * Created with the object; copyTo writes into the target's existing elem rather than replacing
	 * it.
	 */
	public PdfFormat elem = new PdfFormat();
	public int first;
	public int second;

	public void copyTo(FarElement anotherObj) {
		this.elem.copyTo(anotherObj.elem);
		anotherObj.first = this.first;
		anotherObj.second = this.second;
	}

	public FarElement copy() {
		FarElement anotherObj = new FarElement();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * elem is compared through ObjectUtils.areEqual, and the two ints with ==.
	 */
	private boolean isEqualTo(FarElement otherObj) {
		return (ObjectUtils.areEqual(otherObj.elem, this.elem)) && (otherObj.first == this.first) && (otherObj.second == this.second);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof FarElement) {
			return isEqualTo((FarElement) obj);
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
		copyTo((FarElement) output);
	}

}
