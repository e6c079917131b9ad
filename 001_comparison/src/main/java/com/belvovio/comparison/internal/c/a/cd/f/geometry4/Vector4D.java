/*
 * Mutable four-component double vector with public x, y, z and w. copy, Clone and clone give a
 * separate Vector4D with the same values, and copyTo writes those values into an existing one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry4;

import com.belvovio.comparison.internal.c.a.cd.f.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Vector4D extends DataObject {
	public double x;

	public double y;

	public double z;

	public double w;

	public Vector4D() {
		this.x = 0.0d;
		this.y = 0.0d;
		this.z = 0.0d;
		this.w = 0.0d;
	}

	public double[] toArray() {
		return new double[] { this.x, this.y, this.z, this.w };
	}

	public Vector4D(double x, double y, double z, double w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public void copyTo(Vector4D destination) {
		destination.x = this.x;
		destination.y = this.y;
		destination.z = this.z;
		destination.w = this.w;
	}

	public Vector4D copy() {
		Vector4D dst = new Vector4D();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone() {
		// If super.clone throws CloneNotSupportedException, a field-by-field copy is returned
		// instead.
		try {
			return (Vector4D) super.clone();
		} catch (CloneNotSupportedException e) {
			return this.copy();
		}
	}

    private boolean isEqualTo(Vector4D other) {
		// Uses ==, so 0.0 equals -0.0 and a NaN component makes two distinct vectors unequal.
		return other.x == this.x && other.y == this.y && other.z == this.z && other.w == this.w;
	}
	@Override
	public boolean equals(Object other) {
		if (ObjectUtils.referenceEquals(null, other)) return false;
		if (ObjectUtils.referenceEquals(this, other)) return true;
		if (!(other instanceof Vector4D)) return false;
		return isEqualTo((Vector4D)other);
	}

    @Override
    public int hashCode() {
		return super.hashCode();
	}

    @Override
    public Object Clone() {
		return (Object) this.copy();
	}

    @Override
    public void CloneTo( Object dest) {
		// dest must be a Vector4D; any other type throws ClassCastException.
		this.copyTo((Vector4D)dest);
	}

}
