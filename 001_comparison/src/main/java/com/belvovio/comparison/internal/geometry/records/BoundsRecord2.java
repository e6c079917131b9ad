/*
 * Decodes a record of two unsigned 32-bit values followed by two ValueRecord blocks from a
 * ByteStreamReader, and gives it value copying and value equality. readFrom fills the instance in
 * stream order. copyTo, duplicate, clone, Clone and CloneTo all go through copyTo, which writes
 * into the target's existing ValueRecord objects instead of sharing them.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class BoundsRecord2 extends DataObject implements Cloneable
{
	private long startValue;

	public long endValue;

	public ValueRecord startRect = new ValueRecord();

	public ValueRecord endRect = new ValueRecord();

	public final BoundsRecord2 readFrom(ByteStreamReader reader)
	{
		// These reads follow the stream layout, so reordering them would shift every field read
		// after them.
		this.startValue = reader.readUInt32();
		this.endValue = reader.readUInt32();
		( new ValueRecord()).readFrom(reader).copyTo(this.startRect);
		( new ValueRecord()).readFrom(reader).copyTo(this.endRect);
		return this;
	}

	public void copyTo(BoundsRecord2 target)
	{
		target.startValue = this.startValue;
		target.endValue = this.endValue;
		this.startRect.copyTo(target.startRect);
		this.endRect.copyTo(target.endRect);
	}

    public BoundsRecord2 duplicate()
    {
        BoundsRecord2 result = new BoundsRecord2();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(BoundsRecord2 other)
	{
		// The private startValue takes part here too, so records that match in their public fields
		// can still be unequal.
		return other.startValue == this.startValue && other.endValue == this.endValue && ObjectUtils.areEqual( other.startRect, this.startRect) && ObjectUtils.areEqual( other.endRect, this.endRect);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof BoundsRecord2))
		{
			return false;
		}
		BoundsRecord2 other = ( BoundsRecord2 )((obj instanceof BoundsRecord2) ? obj : null);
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
		this.copyTo(( BoundsRecord2 )obj);
	}

};
