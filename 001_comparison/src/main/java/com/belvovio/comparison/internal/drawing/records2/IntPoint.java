/*
 * Integer X/Y point record with value equality, a hash and a fixed 8-byte size.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class IntPoint extends CoordinateBase
{
	private int x;
	private int y;

	public final int getY()
	{
		return y;
	}

	public final void setY(int value)
	{
		y = value;
	}

	public final int getX()
	{
		return x;
	}

	public final void setX(int value)
	{
		x = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("X: {0}, Y: {1}", x, y);
	}

	private boolean fieldsEqual(IntPoint other)
	{
		return x == other.x && y == other.y;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ShapeTypeUtils.referenceEquals(null, obj))
		{
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj))
		{
			return true;
		}

		// Uses TypeChecks.is rather than comparing getType results as the pair records here do.
		return TypeChecks.is(obj, IntPoint.class) && fieldsEqual((IntPoint)obj);
	}

	@Override
	public int hashCode()
	{
		// e.g. x 1 and y 2 hash to 399; swapping them gives 794 ^ 1 = 795, so order matters.
		return x * 397 ^ y;
	}

	@Override
	public int byteSize()
	{
		return 4 + 4;
	}
}
