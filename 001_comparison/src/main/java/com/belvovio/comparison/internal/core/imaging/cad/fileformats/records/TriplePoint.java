/*
 * Holds an X, Y, Z coordinate triple with value copy, clone and equality. PointPairRecord keeps
 * two of these and copies them through copyTo.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;

public class TriplePoint extends DataObject implements Cloneable
{    
    public double X;
    
    public double Y;
    
    public double Z;

	public void copyTo(TriplePoint target) {
		target.X = X;
		target.Y = Y;
		target.Z = Z;
	}
	
	public TriplePoint copy() {
		TriplePoint target = new TriplePoint();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(TriplePoint other) {
		// Uses == on each coordinate, so 0.0 equals -0.0. A point with a NaN coordinate matches
		// only itself, through the identity check in equals.
		return other.X == X && other.Y == Y && other.Z == Z;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof TriplePoint)) {
			return false;
		}

		return isSameAs((TriplePoint) o);
	}

	@Override
	public int hashCode() {
		// Adding 0.0 maps -0.0 to 0.0, so points that compare equal share a hash.
		int h = Double.hashCode(X + 0.0);
		// Each step multiplies the running hash by 31, so swapping two coordinate values usually
		// changes the result.
		h = 31 * h + Double.hashCode(Y + 0.0);
		h = 31 * h + Double.hashCode(Z + 0.0);
		return h;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((TriplePoint) target);
	}
}
