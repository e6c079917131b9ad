/*
 * Has the same stream layout as SingleBlockHeader: an offset long, a length long, then one
 * ValueRecord. The list object is allocated in the constructor and only ever overwritten in place.
 * Because offset is private, it can reach another instance only through copyTo, yet it still
 * decides equality.
 */
package com.belvovio.comparison.internal.geometry.records;

public class SingleBlockRecord2 extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public ValueRecord list;
	public long length;

	public SingleBlockRecord2()
	{
		this.list = new ValueRecord();
	}

	/**
	 * Read before length even though it is declared last, so readFrom's statement order, not the
	 * field order, defines the layout.
	 */
	private long offset;

	public final SingleBlockRecord2 readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		this.offset = reader.readLong();
		this.length = reader.readLong();
		// Reading into a temporary and copying into list keeps the existing list instance instead
		// of replacing it.
		new ValueRecord().readFrom(reader).copyTo(this.list);

		return this;
	}

	/**
	 * Fails with NullPointerException if target.list has been set to null, because values are
	 * copied into it rather than assigned.
	 */
	public void copyTo(SingleBlockRecord2 target)
	{
		target.offset = this.offset;
		target.length = this.length;
		this.list.copyTo(target.list);
	}

	public SingleBlockRecord2 copy()
	{
		SingleBlockRecord2 result = new SingleBlockRecord2();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean isSameAs(SingleBlockRecord2 another)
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
		if (!(another instanceof SingleBlockRecord2))
		{
			return false;
		}
		return isSameAs((SingleBlockRecord2)another);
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
        this.copyTo((SingleBlockRecord2)target);
    }
}
