/*
 * Reads an offset, a length and three ValueRecords, in that order, into one record whose lists are
 * allocated by the constructor and refilled in place. offset is declared first but stays private;
 * it still moves through copyTo and decides equality along with the public length and lists. copy,
 * clone and CloneTo share the copyTo path.
 */
package com.belvovio.comparison.internal.geometry.records;

public class TripleRefRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	private long offset;
	public long length;
	public ValueRecord firstList;
	public ValueRecord secondList;
	public ValueRecord thirdList;

	public TripleRefRecord()
	{
		this.firstList = new ValueRecord();
		this.secondList = new ValueRecord();
		this.thirdList = new ValueRecord();
	}

	/**
	 * The five reads must stay in this order. An extra or missing read here would shift every
	 * record the caller reads from the same stream afterwards.
	 */
	public final TripleRefRecord readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();
		new ValueRecord().readFrom(reader).copyTo(this.firstList);
		new ValueRecord().readFrom(reader).copyTo(this.secondList);
		new ValueRecord().readFrom(reader).copyTo(this.thirdList);

		return this;
	}

	/**
	 * The target needs non-null lists, as the constructor provides, because values are copied into
	 * them.
	 */
	public void copyTo(TripleRefRecord target)
	{
		target.offset = this.offset;
		target.length = this.length;
		this.firstList.copyTo(target.firstList);
		this.secondList.copyTo(target.secondList);
		this.thirdList.copyTo(target.thirdList);
	}

	public TripleRefRecord copy()
	{
		TripleRefRecord result = new TripleRefRecord();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Two records with equal public fields but different offsets compare unequal, because the
     * private offset is checked first.
     */
    private boolean isSameAs(TripleRefRecord another)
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
		if (!(another instanceof TripleRefRecord))
		{
			return false;
		}
		return isSameAs((TripleRefRecord)another);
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
        this.copyTo((TripleRefRecord)target);
    }
}
