/*
 * A pair of long ids, minId and maxId, with copy, clone and equality that compares both.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;

public class IdRange extends DataObject implements Cloneable {
	public long minId;
	public long maxId;

	/**
	 * Writes into an existing target; copy uses it on a newly constructed instance.
	 */
	public void copyTo(IdRange anotherObj) {
		anotherObj.minId = this.minId;
		anotherObj.maxId = this.maxId;
	}

	public IdRange copy() {
		IdRange anotherObj = new IdRange();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Compares both bounds with ==; copyTo passes the bounds across unchanged, including a pair
	 * whose minId is above its maxId.
	 */
	private boolean isEqualTo(IdRange otherObj) {
		return (otherObj.minId == this.minId) && (otherObj.maxId == this.maxId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof IdRange) {
			return isEqualTo((IdRange) obj);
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
		copyTo((IdRange) output);
	}

}
