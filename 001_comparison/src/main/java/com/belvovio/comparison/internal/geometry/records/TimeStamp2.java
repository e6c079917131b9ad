/*
 * Wraps a single private unsigned 32-bit value read from a ByteStreamReader. readFrom sets it,
 * copyTo and the clone forms carry it to other instances, and equality depends on it alone.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TimeStamp2 extends DataObject implements Cloneable
{
	private long value;

	public final TimeStamp2 readFrom(ByteStreamReader reader)
	{
		// A long field lets values up to 4294967295 be held without a sign change.
		this.value = reader.readUInt32();
		return this;
	}

    public void copyTo(TimeStamp2 target)
	{
		target.value = this.value;
	}

    public TimeStamp2 duplicate()
    {
        TimeStamp2 result = new TimeStamp2();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(TimeStamp2 other)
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

		if (!(obj instanceof TimeStamp2))
		{
			return false;
		}
		TimeStamp2 other = ( TimeStamp2 )((obj instanceof TimeStamp2) ? obj : null);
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
		this.copyTo(( TimeStamp2 )obj);
	}

};
