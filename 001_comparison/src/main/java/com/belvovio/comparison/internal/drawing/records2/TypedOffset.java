/*
 * Pairs a custom line cap record with a long offset, giving value equality, a hash and a byte
 * size.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class TypedOffset extends ObjectDataBase
{
	private CustomLineCapRecord value;
	private long offset;

	public final CustomLineCapRecord getValue()
	{
		return value;
	}

	public final void setValue(CustomLineCapRecord value)
	{
		this.value = value;
	}

	public final long getOffset()
	{
		return offset;
	}

	public final void setOffset(long value)
	{
		offset = value;
	}

	protected final boolean fieldsEqual(TypedOffset other)
	{
		return ShapeTypeUtils.areEqual(value, other.value) && offset == other.offset;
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

		return fieldsEqual((TypedOffset)obj);
	}

	@Override
	public int hashCode()
	{
		// A missing value hashes as 0, and only the low 32 bits of offset are used.
		return ((value != null) ? value.hashCode() : 0) * 397 ^ (int)offset;
	}

	@Override
	public int byteSize()
	{
		// The offset counts as 4 bytes, and value is dereferenced directly, so value must be set.
		return 4 + value.byteSize();
	}
}
