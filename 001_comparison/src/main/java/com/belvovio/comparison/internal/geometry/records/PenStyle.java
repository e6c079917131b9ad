/*
 * Holds six pen fields and has no stream reading of its own. copyTo copies all six into the
 * target, duplicate and both clone forms build a new instance through copyTo, and equals compares
 * all six, with scale compared by ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;

public class PenStyle extends DataObject implements Cloneable
{
	public int flags;

	public int style;

	public long offset;

	public long length;

	public double scale;

	public int count;

	/**
	 * Every field is a primitive, so after this call the target is fully independent of this
	 * instance.
	 */
	public void copyTo(PenStyle target)
	{
		target.flags = this.flags;
		target.style = this.style;
		target.offset = this.offset;
		target.length = this.length;
		target.scale = this.scale;
		target.count = this.count;
	}

    public PenStyle duplicate()
    {
        PenStyle result = new PenStyle();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(PenStyle other)
	{
		return other.flags == this.flags && other.style == this.style && other.offset == this.offset && other.length == this.length && other.scale == this.scale && other.count == this.count;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof PenStyle))
		{
			return false;
		}
		// This is reached only after the instanceof test has passed, so the cast never yields null
		// here.
		PenStyle other = ( PenStyle )((obj instanceof PenStyle) ? obj : null);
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
		this.copyTo(( PenStyle )obj);
	}

};
