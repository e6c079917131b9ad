/*
 * Wraps one private int with copy, clone and equality support; every copy path ends in copyTo, and
 * equals compares the wrapped value.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;

public class IntHolder extends DataObject implements Cloneable
{
    private int Value;

	/**
	 * Target must be non-null. The class has no accessor for Value, so copying and equality are
	 * its only uses here.
	 */
	public void copyTo(IntHolder target) {
		target.Value = Value;
	}



	public IntHolder copy() {
		IntHolder target = new IntHolder();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}



	private boolean isSameAs(IntHolder other) {
		return other.Value == Value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof IntHolder)) {
			return false;
		}

		return isSameAs((IntHolder) o);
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
	public void CloneTo(Object target) {
		copyTo((IntHolder) target);
	}
}
