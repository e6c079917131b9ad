/*
 * Integer range given by a first index and a length, stored as an 8-byte record. toRectangle turns
 * it into a geometry Range holding the same two values.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.Range;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class IntRange extends ObjectDataBase
{
	private int first;
	private int length;

	public final int getFirst()
	{
		return first;
	}

	public final void setFirst(int value)
	{
		first = value;
	}

	public final int getLength()
	{
		return length;
	}

	public final void setLength(int value)
	{
		length = value;
	}

	protected final boolean fieldsEqual(IntRange other)
	{
		return first == other.first && length == other.length;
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

		// fieldsEqual is reached only once both objects report the same type, so the cast holds.
		return fieldsEqual((IntRange)obj);
	}

	@Override
	public int hashCode()
	{
		return first * 397 ^ length;
	}

	@Override
	public int byteSize()
	{
		return 8;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("First: {0}, Length: {1}", first, length);
	}

	public final Range toRectangle()
	{
		// Passes first and length straight through, so first 5 and length 3 give Range(5, 3); no
		// end index is computed here.
		return new Range(getFirst(), getLength());
	}
}
