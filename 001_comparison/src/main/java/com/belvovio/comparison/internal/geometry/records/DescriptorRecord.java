/*
 * Carries kind, width, height, offset, length and index as public fields, with copies made field
 * by field and equality that compares every field.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;

public class DescriptorRecord extends DataObject implements Cloneable
{
	public int kind;
	public int width;
	public int height;
	public long offset;
	public long length;
	public int index;

	/**
	 * Copies all six primitive fields, so the target ends up independent of this record.
	 */
	public void copyTo(DescriptorRecord target)
	{
		target.kind = kind;
		target.width = width;
		target.height = height;
		target.offset = offset;
		target.length = length;
		target.index = index;
	}

	public DescriptorRecord copy()
	{
		DescriptorRecord target = new DescriptorRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(DescriptorRecord obj)
	{
		return (obj.kind == this.kind) &&
			   (obj.width == this.width) &&
			   (obj.height == this.height) &&
			   (obj.offset == this.offset) &&
			   (obj.length == this.length) &&
			   (obj.index == this.index);
	}

	/**
	 * Null or any non-DescriptorRecord gives false because instanceof fails, while a subclass
	 * instance is judged by these six fields alone.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof DescriptorRecord))
		{
			return false;
		}
		return isEqualTo(((DescriptorRecord)obj));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Throws ClassCastException when target is not a DescriptorRecord.
	 */
	@Override
	public void CloneTo(Object target)
	{
		copyTo(((DescriptorRecord)target));
	}
}
