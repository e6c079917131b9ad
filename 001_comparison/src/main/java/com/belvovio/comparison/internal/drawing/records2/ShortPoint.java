/*
 * 16-bit X/Y point record that takes 4 bytes and converts to a floating-point PointF, with value
 * equality and hashing.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.PointF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.IntHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class ShortPoint extends CoordinateBase
{
	private short x;
	private short y;

	public final short getX()
	{
		return x;
	}

	public final void setX(short value)
	{
		x = value;
	}

	public final short getY()
	{
		return y;
	}

	public final void setY(short value)
	{
		y = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("X: {0}, Y: {1}", x, y);
	}

	private boolean fieldsEqual(ShortPoint other)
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

		// Accepts any object that TypeChecks.is matches as ShortPoint.
		return TypeChecks.is(obj, ShortPoint.class) && fieldsEqual((ShortPoint)obj);
	}

	@Override
	public int hashCode()
	{
		// Each short is hashed through IntHelper before the usual 397 mixing.
		return IntHelper.getHashCode(x) * 397 ^ IntHelper.getHashCode(y);
	}

	@Override
	public PointF toPoint()
	{
		// Shorts widen to float exactly, so e.g. (-3, 7) becomes (-3.0, 7.0).
		return new PointF(x, y);
	}

	@Override
	public int byteSize()
	{
		return 2 + 2;
	}
}
