/*
 * Holds an offset and a length read as two consecutive longs, offset first. offset is private but
 * still passes through copyTo and takes part in equals, so two pairs with equal lengths but
 * different offsets are unequal.
 */
package com.belvovio.comparison.internal.geometry.records;

public class PairRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public long length;
	private long offset;

	/**
	 * The stream stores offset before length, even though the fields are declared the other way
	 * round. Swapping these two reads would exchange the values.
	 */
	public final PairRecord readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();

		return this;
	}

	public void copyTo(PairRecord target)
	{
		target.offset = this.offset;
		target.length = this.length;
	}

	public PairRecord copy()
	{
		PairRecord result = new PairRecord();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean isSameAs(PairRecord another)
	{
		return another.offset == this.offset && another.length == this.length;
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof PairRecord))
		{
			return false;
		}
		return isSameAs((PairRecord)another);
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
        this.copyTo((PairRecord)target);
    }
}
