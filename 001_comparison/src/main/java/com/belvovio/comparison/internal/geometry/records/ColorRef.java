/*
 * Wraps one unsigned 32-bit value read from a ByteStreamReader. readFrom sets it, copyTo and the
 * clone forms copy it, and equals compares it. Because the field is private, these are the only
 * ways the value gets into or out of an instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ColorRef extends DataObject implements Cloneable
{
	private long value;

	public final ColorRef readFrom(ByteStreamReader reader)
	{
		// A long field holds the full unsigned 32-bit range without turning negative.
		this.value = reader.readUInt32();
		return this;
	}

	public void copyTo(ColorRef target)
	{
		target.value = this.value;
	}

    public ColorRef duplicate()
    {
        ColorRef result = new ColorRef();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(ColorRef other)
	{
		return other.value == this.value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof ColorRef))
		{
			return false;
		}
		ColorRef other = ( ColorRef )((obj instanceof ColorRef) ? obj : null);
		return this.valuesEqual(other);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.duplicate();
	}

	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo(( ColorRef )obj);
	}

};
