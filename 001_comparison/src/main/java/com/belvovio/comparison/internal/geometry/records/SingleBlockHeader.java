/*
 * Reads an offset, a length and then one ValueRecord from the stream, in that order. The
 * ValueRecord is created once by the constructor and refilled in place by readFrom and copyTo.
 * offset is private but is still copied and compared like the public fields. copy, clone and
 * CloneTo all route through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

public class SingleBlockHeader extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public ValueRecord list;
	public long length;

	public SingleBlockHeader()
	{
		this.list = new ValueRecord();
	}

	/**
	 * Declared after the constructor but read first in readFrom; where a field is declared has no
	 * bearing on the stream layout.
	 */
	private long offset;

	public final SingleBlockHeader readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();
		// Parses into a temporary ValueRecord and copies it into list, so the list reference stays
		// the same object for any caller already holding it.
		new ValueRecord().readFrom(reader).copyTo(this.list);

		return this;
	}

	/**
	 * The target must already have its list allocated; any instance built by the constructor does.
	 */
	public void copyTo(SingleBlockHeader target)
	{
		target.offset = this.offset;
		target.length = this.length;
		this.list.copyTo(target.list);
	}

	public SingleBlockHeader copy()
	{
		SingleBlockHeader result = new SingleBlockHeader();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean isSameAs(SingleBlockHeader another)
	{
		return another.offset == this.offset && another.length == this.length &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.list, this.list);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof SingleBlockHeader))
		{
			return false;
		}
		return isSameAs((SingleBlockHeader)another);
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
        this.copyTo((SingleBlockHeader)target);
    }
}
