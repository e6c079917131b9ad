/*
 * Holds two bytes as a small value record; copy, clone and Clone each build a fresh instance and
 * fill it through copyTo, and equals compares both bytes one by one.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;

public class BytePair extends DataObject implements Cloneable
{
    public byte First;
    
    public byte Second;

	/**
	 * Overwrites both bytes of target, which must not be null.
	 */
	public void copyTo(BytePair target) {
		target.First = First;
		target.Second = Second;
	}
	
	public BytePair copy() {
		BytePair target = new BytePair();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(BytePair other) {
		return other.First == First && other.Second == Second;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof BytePair)) {
			return false;
		}

		return isSameAs((BytePair) o);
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
		// Throws ClassCastException if target is not a BytePair.
		copyTo((BytePair) target);
	}
}
