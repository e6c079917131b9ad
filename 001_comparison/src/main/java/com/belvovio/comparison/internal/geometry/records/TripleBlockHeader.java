/*
 * Reads an offset and a length followed by three ValueRecords stored as first, second and third.
 * All three lists are created by the constructor and refilled in place, so readFrom and copyTo
 * never replace the list references. offset is private but is copied and compared like the public
 * fields. copy, clone and CloneTo all route through copyTo, and equals checks every field through
 * isSameAs.
 */
package com.belvovio.comparison.internal.geometry.records;

public class TripleBlockHeader extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public ValueRecord firstList;
	public ValueRecord secondList;
	public ValueRecord thirdList;
	public long length;

	public TripleBlockHeader()
	{
		this.firstList = new ValueRecord();
		this.secondList = new ValueRecord();
		this.thirdList = new ValueRecord();
	}

	private long offset;

	/**
	 * Stream order is offset, length, firstList, secondList, thirdList. Because all three lists
	 * share one type, swapping two list reads would raise no error and would simply put the data
	 * into the wrong list.
	 */
	public final TripleBlockHeader readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();
		new ValueRecord().readFrom(reader).copyTo(this.firstList);
		new ValueRecord().readFrom(reader).copyTo(this.secondList);
		new ValueRecord().readFrom(reader).copyTo(this.thirdList);
		return this;
	}

	/**
	 * The target must have all three lists allocated, which holds for any instance made by the
	 * constructor.
	 */
	public void copyTo(TripleBlockHeader target)
	{
		target.offset = this.offset;
		target.length = this.length;
		this.firstList.copyTo(target.firstList);
		this.secondList.copyTo(target.secondList);
		this.thirdList.copyTo(target.thirdList);
	}

	public TripleBlockHeader copy()
	{
		TripleBlockHeader result = new TripleBlockHeader();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Lists are matched by position, firstList against firstList and so on, so the same three
     * lists in a different order are unequal.
     */
    private boolean isSameAs(TripleBlockHeader another)
	{
		return another.offset == this.offset && another.length == this.length &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.firstList, this.firstList) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.secondList, this.secondList) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.thirdList, this.thirdList);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof TripleBlockHeader))
		{
			return false;
		}
		return isSameAs((TripleBlockHeader)another);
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
        this.copyTo((TripleBlockHeader)target);
    }
}
