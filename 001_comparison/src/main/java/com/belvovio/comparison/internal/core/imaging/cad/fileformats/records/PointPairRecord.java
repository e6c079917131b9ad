/*
 * Groups two TriplePoint values. Copying writes each point's coordinates into the target's own
 * points, and equality compares both points with ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PointPairRecord extends DataObject implements Cloneable
{
    /**
     * Initialized here because copyTo writes into the target's existing points and would throw
     * NullPointerException on a null one.
     */
    public TriplePoint P1 = new TriplePoint();
    
    public TriplePoint P2 =  new TriplePoint();

	/**
	 * Copies coordinates rather than references, so later changes to this record's points do not
	 * reach the target.
	 */
	public void copyTo(PointPairRecord target) {
		P1.copyTo(target.P1);
		P2.copyTo(target.P2);
	}

	public PointPairRecord copy() {
		PointPairRecord target = new PointPairRecord();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(PointPairRecord other) {
		return ObjectUtils.areEqual(other.P1, P1) && ObjectUtils.areEqual(other.P2, P2);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof PointPairRecord)) {
			return false;
		}

		return isSameAs((PointPairRecord) o);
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
		copyTo((PointPairRecord) target);
	}
}
