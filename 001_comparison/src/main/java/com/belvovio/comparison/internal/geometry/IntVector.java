/*
 * Integer 2D vector with value equality on x and y, field-by-field copying and a cross-product
 * helper.
 */
package com.belvovio.comparison.internal.geometry;

import com.belvovio.comparison.internal.vendor.lib.imaging.core.types.DataObject;

public class IntVector extends DataObject implements Cloneable
{
	public int x;

	public int y;

	public IntVector()
	{
	}

	public IntVector(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the z component of the 2D cross product. For (1,0) and (0,1) it gives 1*1 - 0*0 = 1,
	 * and swapping the arguments gives -1, so the sign shows the turn direction. It is computed in
	 * int, so results beyond the int range wrap.
	 */
	public static int cross(IntVector v1, IntVector v2)
	{
		return v1.x * v2.y - v1.y * v2.x;
	}

	public void copyTo(IntVector target)
	{
		target.x = this.x;
		target.y = this.y;
	}

	public IntVector copy()
	{
		IntVector result = new IntVector();
		this.copyTo(result);
		return result;
	}

	public Object clone()
	{
		return this.copy();
	}

	private boolean isSameAs(IntVector other)
	{
		return other.x == this.x && other.y == this.y;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof IntVector))
		{
			return false;
		}
		return this.isSameAs((IntVector)obj);
	}

	public int hashCode()
	{
		return super.hashCode();
	}

	public Object Clone()
	{
		return this.copy();
	}

	public void CloneTo(Object target)
	{
		this.copyTo((IntVector)target);
	}
}
