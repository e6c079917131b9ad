/*
 * An immutable key of three ints, compared by value. fromSize truncates a bounds' X, Y and unit
 * value. fromPoint converts a packed point's float X and its Y with TypeUtil.toInt, and truncates
 * the scale value. equals is true only for the exact same class with equal fields. hashCode mixes
 * the fields with 397 and XOR; for example, (1,2,3) gives ((397^2)*397)^3 = 158400.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.PackedPoint;
import com.belvovio.comparison.internal.css.TypeUtil;

final class IntTriple {
	private int coordX;
	private int coordY;
	private int coordZ;

	private IntTriple(int coordX, int coordY, int coordZ)
	{
		this.coordX = coordX;
		this.coordY = coordY;
		this.coordZ = coordZ;
	}

	public static IntTriple fromSize(ShapeBounds size)
	{
		return new IntTriple((int)size.getX(), (int)size.getY(), (int)size.getUnit().getValue());
	}

	public static IntTriple fromPoint(long location, BaseMessage scale)
	{
		return new IntTriple(TypeUtil.toInt(Float.intBitsToFloat((int)location)), TypeUtil.toInt(PackedPoint.getY(location)), (int)scale.getValue());
	}

	private boolean sameValues(IntTriple other)
	{
		if (coordX == other.coordX && coordY == other.coordY && coordZ == other.coordZ)
		{
			return true;
		}
		return false;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (TypeUtil.referenceEquals((Object)null, obj))
		{
			return false;
		}

		if (TypeUtil.referenceEquals(this, obj))
		{
			return true;
		}

		if (obj.getClass() != getClass())
		{
			return false;
		}

		return sameValues((IntTriple)obj);
	}

	@Override
	public final int hashCode()
	{
		return (coordX * 397 ^ coordY) * 397 ^ coordZ;
	}
}
