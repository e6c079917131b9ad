/*
 * Holds a point of a given PointType with two long coordinates and has no stream reading of its
 * own. copyTo, duplicate and both clone forms copy the three fields, and equals compares them.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;

public class PointRecord extends DataObject implements Cloneable
{
	public PointType kind;

	public long x;

	public long y;

	public void copyTo(PointRecord target)
	{
		target.kind = this.kind;
		target.x = this.x;
		target.y = this.y;
	}

    public PointRecord duplicate()
    {
        PointRecord result = new PointRecord();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(PointRecord other)
	{
		// kind is an enum, so == compares the constants directly and treats two null kinds as
		// equal.
		return other.kind == this.kind && other.x == this.x && other.y == this.y;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof PointRecord))
		{
			return false;
		}
		PointRecord other = ( PointRecord )((obj instanceof PointRecord) ? obj : null);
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
		this.copyTo(( PointRecord )obj);
	}

};
