/*
 * Rectangle record with 16-bit position and size, 8 bytes in all. It converts to a RectangleF and
 * compares and hashes all four values.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.RectangleF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.IntHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class ShortRectangle extends RectangleBase
{
	private short x;
	private short y;
	private short width;
	private short height;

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

	public final short getWidth()
	{
		return width;
	}

	public final void setWidth(short value)
	{
		width = value;
	}

	public final short getHeight()
	{
		return height;
	}

	public final void setHeight(short value)
	{
		height = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", x, y, width, height);
	}

	private boolean fieldsEqual(ShortRectangle other)
	{
		return x == other.x && y == other.y && width == other.width && height == other.height;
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

		// Equality checks the type with TypeChecks.is, then all four fields.
		return TypeChecks.is(obj, ShortRectangle.class) && fieldsEqual((ShortRectangle)obj);
	}

	@Override
	public int hashCode()
	{
		// Hashes x, then folds in y, width and height in that order, multiplying by 397 each step;
		// reordering these lines changes every hash.
		int hashCode = IntHelper.getHashCode(x);
		hashCode = hashCode * 397 ^ IntHelper.getHashCode(y);
		hashCode = hashCode * 397 ^ IntHelper.getHashCode(width);
		hashCode = hashCode * 397 ^ IntHelper.getHashCode(height);

		return hashCode;
	}

	@Override
	public int byteSize()
	{
		return 2 + 2 + 2 + 2;
	}

	@Override
	public RectangleF toRectangle()
	{
		// Values are passed as x, y, width, height; a rectangle at (2, 3) sized 10 by 4 becomes
		// RectangleF(2, 3, 10, 4).
		return new RectangleF(x, y, width, height);
	}
}
