/*
 * Reads a fixed-layout block made of a signed flags int, an unsigned id, four unsigned values and
 * four doubles for minX, minY, maxX and maxY, then supports copying and value equality.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class MetricsRecord extends DataObject implements Cloneable
{
	public int flags;
	public long id;
	public long[] values;
	public double minX;
	public double minY;
	public double maxX;
	public double maxY;

	/**
	 * Fields are read strictly in declaration order, so the reader must sit at the start of the
	 * block.
	 */
	public final MetricsRecord read(ByteStreamReader reader)
	{
		flags = reader.readInt32();
		id = reader.readUInt32();
		// A fresh array on each read means copies made earlier through copyTo keep their old
		// values.
		values = new long[4];
		for (int i = 0; i < 4; i++)
		{
			values[i] = reader.readUInt32();
		}
		minX = reader.readDouble();
		minY = reader.readDouble();
		maxX = reader.readDouble();
		maxY = reader.readDouble();
		return this;
	}

	public void copyTo(MetricsRecord target)
	{
		target.flags = flags;
		target.id = id;
		// values is shared rather than duplicated, so writing an element through one record
		// changes its copy too.
		target.values = values;
		target.minX = minX;
		target.minY = minY;
		target.maxX = maxX;
		target.maxY = maxY;
	}

	public MetricsRecord copy()
	{
		MetricsRecord target = new MetricsRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(MetricsRecord obj)
	{
		return (obj.flags == this.flags) &&
			   (obj.id == this.id) &&
			   ObjectUtils.areEqual(obj.values, this.values) &&
			   (obj.minX == this.minX) &&
			   (obj.minY == this.minY) &&
			   (obj.maxX == this.maxX) &&
			   (obj.maxY == this.maxY);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof MetricsRecord))
		{
			return false;
		}
		return isEqualTo(((MetricsRecord)obj));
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
		copyTo(((MetricsRecord)target));
	}
}
