/*
 * Stores two ints as a record with value equality and a fixed 8-byte size; only setters are
 * exposed.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class IntPair extends ValueTypeBase
{
	private int first;
	private int second;

	public final void setFirst(int value)
	{
		first = value;
	}

	public final void setSecond(int value)
	{
		second = value;
	}

	protected final boolean fieldsEqual(IntPair other)
	{
		return first == other.first && second == other.second;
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

		return fieldsEqual((IntPair)obj);
	}

	@Override
	public int hashCode()
	{
		// e.g. first 1 and second 2 give 397 ^ 2 = 399.
		return first * 397 ^ second;
	}

	@Override
	public int byteSize()
	{
		return 8;
	}
}
