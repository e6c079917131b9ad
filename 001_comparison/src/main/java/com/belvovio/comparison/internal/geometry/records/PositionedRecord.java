/*
 * Pairs a Point3D position with an angle, giving copies that own their own position and equality
 * over both fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PositionedRecord extends DataObject implements Cloneable
{
	public Point3D position;
	public double angle;

	/**
	 * position is created here so copyTo always has a point to write into.
	 */
	public PositionedRecord()
	{
		position = new Point3D();
	}

	public void copyTo(PositionedRecord target)
	{
		// Writes into target.position instead of replacing it, so the copy's point is a separate
		// object.
		position.copyTo(target.position);
		target.angle = angle;
	}

	public PositionedRecord copy()
	{
		PositionedRecord target = new PositionedRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(PositionedRecord obj)
	{
		// angle is compared with ==, so a NaN angle never matches another record's angle.
		return ObjectUtils.areEqual(obj.position, this.position) &&
			   (obj.angle == this.angle);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof PositionedRecord))
		{
			return false;
		}
		return isEqualTo(((PositionedRecord)obj));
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
		copyTo(((PositionedRecord)target));
	}
}
