/*
 * Package-private holder for a short kind, an array of short indices, an array of raw data records
 * and a private header. It has no readFrom, so its public fields are filled by direct assignment.
 * copy, clone and CloneTo all route through copyTo, and equals compares every field.
 */
package com.belvovio.comparison.internal.geometry.records;

class ShortArrayRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	public short kind;
	public short[] indices;
	public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] tiles;
	private ObjectHeader headerInfo;

	public ShortArrayRecord()
	{
		this.headerInfo = new ObjectHeader();
	}

	/**
	 * Both arrays are shared with the target rather than duplicated. The header's values are
	 * written into the target's own header object, which the constructor always creates.
	 */
	public void copyTo(ShortArrayRecord target)
	{
		target.kind = this.kind;
		target.indices = this.indices;
		target.tiles = this.tiles;
		this.headerInfo.copyTo(target.headerInfo);
	}

	public ShortArrayRecord copy()
	{
		ShortArrayRecord result = new ShortArrayRecord();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Equality also covers the private header, so records with the same kind and arrays but
     * different headers compare unequal.
     */
    private boolean isSameAs(ShortArrayRecord another)
	{
		return another.kind == this.kind &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.indices, this.indices) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.tiles, this.tiles) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.headerInfo, this.headerInfo);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof ShortArrayRecord))
		{
			return false;
		}
		return isSameAs((ShortArrayRecord)another);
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
        this.copyTo((ShortArrayRecord)target);
    }
}
