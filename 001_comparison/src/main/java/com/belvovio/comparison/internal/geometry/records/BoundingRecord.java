/*
 * Holds a kind byte and four long edge values with field-by-field copying and value equality;
 * nothing here reads them from a stream, so instances are filled by assigning the public fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;

public class BoundingRecord extends DataObject implements Cloneable
{
	public byte kind;
	public long left;
	public long top;
	public long right;
	public long bottom;

	/**
	 * Overwrites every field of target, which must be non-null and keeps its own identity.
	 */
	public void copyTo(BoundingRecord target)
	{
		target.kind = this.kind;
		target.left = this.left;
		target.top = this.top;
		target.right = this.right;
		target.bottom = this.bottom;
	}

	public BoundingRecord copy()
	{
		BoundingRecord target = new BoundingRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * All five fields must match exactly; kind is compared as a signed byte.
	 */
	private boolean isEqualTo(BoundingRecord obj)
	{
		return (obj.kind == this.kind) &&
			   (obj.left == this.left) &&
			   (obj.top == this.top) &&
			   (obj.right == this.right) &&
			   (obj.bottom == this.bottom);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof BoundingRecord))
		{
			return false;
		}
		return isEqualTo(((BoundingRecord)obj));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Clone and CloneTo meet the DataObject contract by routing to copy and copyTo, so every clone
	 * path gives the same result.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		copyTo(((BoundingRecord)target));
	}
}
