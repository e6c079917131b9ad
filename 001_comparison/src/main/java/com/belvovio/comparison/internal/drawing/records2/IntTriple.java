/*
 * Three ints stored as a 12-byte value record, compared and hashed through their getters.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class IntTriple extends ValueTypeBase
{
	private int first;
	private int second;
	private int third;

	public final int getFirst()
	{
		return first;
	}

	public final void setFirst(int value)
	{
		first = value;
	}

	public final int getSecond()
	{
		return second;
	}

	public final void setSecond(int value)
	{
		second = value;
	}

	public final int getThird()
	{
		return third;
	}

	public final void setThird(int value)
	{
		third = value;
	}

	protected final boolean fieldsEqual(IntTriple other)
	{
		return getFirst() == other.getFirst() && getSecond() == other.getSecond() && getThird() == other.getThird();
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

		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this))
		{
			return false;
		}

		// Reached only after both objects report the same type, so the cast holds.
		return fieldsEqual((IntTriple)obj);
	}

	@Override
	public int hashCode()
	{
		// Each step multiplies by 397 before mixing in the next value; e.g. 1, 2, 3 gives 399 *
		// 397 = 158403, then 158403 ^ 3 = 158400.
		return (getFirst() * 397 ^ getSecond()) * 397 ^ getThird();
	}

	@Override
	public int byteSize()
	{
		return 12;
	}
}
