/*
 * Wraps one private unsigned 32-bit value that only readFrom and copyTo can set. duplicate, clone
 * and Clone each return a new instance built through copyTo, and equals compares the value alone.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class RecordIndex extends DataObject implements Cloneable
{
	private long value;

	public final RecordIndex readFrom(ByteStreamReader reader)
	{
		// Assigned to a long, so the whole unsigned 32-bit range stays non-negative.
		this.value = reader.readUInt32();
		return this;
	}

	public void copyTo(RecordIndex target)
	{
		target.value = this.value;
	}

    public RecordIndex duplicate()
    {
        RecordIndex result = new RecordIndex();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(RecordIndex other)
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

		if (!(obj instanceof RecordIndex))
		{
			return false;
		}
		RecordIndex other = ( RecordIndex )((obj instanceof RecordIndex) ? obj : null);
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
		this.copyTo(( RecordIndex )obj);
	}

};
