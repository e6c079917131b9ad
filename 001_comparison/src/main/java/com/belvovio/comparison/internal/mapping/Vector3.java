package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.core.shared.graphics.model.types.DataObject;

/**
 * Spatial measurement abstraction.
 */
class Vector3 extends DataObject implements Cloneable
{
	/**
	 * Horizontal axis measurement.
	 */
	double x;
	/**
	 * Vertical axis measurement.
	 */
	double y;
	/**
	 * Depth axis measurement.
	 */
	double z;

	/**
	 * Initializes a new instance of the Vector3 class.
	 */
	public Vector3()
	{
	}

	/**
	 * Copies to the specified object.
	 */
	public void copyTo(Vector3 obj)
	{
		// All three fields are primitives, so the copy is fully independent of the original.
		obj.x = this.x;
		obj.y = this.y;
		obj.z = this.z;
	}

	/**
	 * Creates a copy of this instance.
	 */
	public Vector3 copy()
	{
		Vector3 obj = new Vector3();
		copyTo(obj);
		return obj;
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean valuesEqual(Vector3 other)
	{
		// Uses ==, so a NaN component never compares equal, while 0.0 and -0.0 do.
		return other.x == this.x && other.y == this.y && other.z == this.z;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Vector3)) return false;
		return valuesEqual((Vector3) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies to the specified object.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// Throws ClassCastException when obj is not a Vector3.
		this.copyTo((Vector3) obj);
	}
}
