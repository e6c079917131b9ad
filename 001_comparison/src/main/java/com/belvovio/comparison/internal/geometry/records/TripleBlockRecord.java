/*
 * Same layout as TripleBlockHeader: offset and length longs followed by three ValueRecords read as
 * first, second and third. The lists exist from construction and are only overwritten in place, by
 * readFrom from the stream or by copyTo from another instance. The private offset is carried by
 * copyTo and counts in equals.
 */
package com.belvovio.comparison.internal.geometry.records;

public class TripleBlockRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public ValueRecord firstList;
	public ValueRecord secondList;
	public ValueRecord thirdList;
	public long length;

	public TripleBlockRecord()
	{
		this.firstList = new ValueRecord();
		this.secondList = new ValueRecord();
		this.thirdList = new ValueRecord();
	}

	private long offset;

	/**
	 * Each list is parsed into a temporary ValueRecord and copied into the matching field, so the
	 * three list references stay stable across reads.
	 */
	public final TripleBlockRecord readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();
		new ValueRecord().readFrom(reader).copyTo(this.firstList);
		new ValueRecord().readFrom(reader).copyTo(this.secondList);
		new ValueRecord().readFrom(reader).copyTo(this.thirdList);

		return this;
	}

	/**
	 * Copies values into the target's own lists rather than handing over these list objects, so
	 * the two records do not share list instances through this method.
	 */
	public void copyTo(TripleBlockRecord target)
	{
		target.offset = this.offset;
		target.length = this.length;
		this.firstList.copyTo(target.firstList);
		this.secondList.copyTo(target.secondList);
		this.thirdList.copyTo(target.thirdList);
	}

	public TripleBlockRecord copy()
	{
		TripleBlockRecord result = new TripleBlockRecord();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Short-circuits on offset and length before comparing lists, and the lists are compared
     * position by position.
     */
    private boolean isSameAs(TripleBlockRecord another)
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
		if (!(another instanceof TripleBlockRecord))
		{
			return false;
		}
		return isSameAs((TripleBlockRecord)another);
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
        this.copyTo((TripleBlockRecord)target);
    }
}
