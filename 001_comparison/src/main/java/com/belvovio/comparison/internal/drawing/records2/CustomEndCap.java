/*
 * Pairs a custom line cap record with an integer size, giving value equality, a hash, a text form
 * and a byte size that counts the cap only when one is set.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class CustomEndCap extends ObjectDataBase
{
	private CustomLineCapRecord endCap;
	private int size;

	public final CustomLineCapRecord getEndCap()
	{
		return endCap;
	}

	public final void setEndCap(CustomLineCapRecord value)
	{
		endCap = value;
	}

	public final int getSize()
	{
		return size;
	}

	public final void setSize(int value)
	{
		size = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("CustomEndCap: {0}, CustomEndCapSize: {1}", endCap, size);
	}

	protected final boolean fieldsEqual(CustomEndCap other)
	{
		return ShapeTypeUtils.areEqual(endCap, other.endCap) && size == other.size;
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

		// Both objects must report the same type from ShapeTypeUtils.getType before the cast in
		// fieldsEqual.
		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this))
		{
			return false;
		}

		return fieldsEqual((CustomEndCap)obj);
	}

	@Override
	public int hashCode()
	{
		// A missing cap hashes as 0, so only the size then varies the result.
		return ((endCap != null) ? endCap.hashCode() : 0) * 397 ^ size;
	}

	@Override
	public int byteSize()
	{
		// The size field takes 4 bytes; e.g. a 20-byte cap gives 24, and no cap gives 4.
		return (endCap != null) ? 4 + endCap.byteSize() : 4;
	}
}
