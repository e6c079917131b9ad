/*
 * Reads a signed 16-bit id followed by two single-byte flags, and supports copying and field-wise
 * equality.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TagRecord extends DataObject implements Cloneable
{
	public short id;
	public byte flagA;
	public byte flagB;

	/**
	 * The id is consumed before the two flag bytes; the flags stay signed, so a stored 0xFF reads
	 * back as -1.
	 */
	public final TagRecord read(ByteStreamReader reader)
	{
		id = reader.readInt16();
		flagA = reader.readByte();
		flagB = reader.readByte();
		return this;
	}

	/**
	 * Copies all three fields into target.
	 */
	public void copyTo(TagRecord target)
	{
		target.id = id;
		target.flagA = flagA;
		target.flagB = flagB;
	}

	public TagRecord copy()
	{
		TagRecord target = new TagRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * All three fields must match, and the id is compared as a short.
	 */
	private boolean isEqualTo(TagRecord obj)
	{
		return (obj.id == this.id) &&
			   (obj.flagA == this.flagA) &&
			   (obj.flagB == this.flagB);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof TagRecord))
		{
			return false;
		}
		return isEqualTo(((TagRecord)obj));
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

	@Override
	public void CloneTo(Object target)
	{
		copyTo(((TagRecord)target));
	}
}
