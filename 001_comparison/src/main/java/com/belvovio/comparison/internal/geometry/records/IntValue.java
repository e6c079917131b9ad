/*
 * Wraps one value read as an unsigned 16-bit integer; copying and equality look only at that
 * value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;

public class IntValue extends DataObject implements Cloneable
{
	private int __value;

	/**
	 * Consumes two bytes through readUInt16 and returns this, so a call can be chained straight
	 * into copyTo the way other record readers here are used.
	 */
	public final IntValue read(ByteStreamReader reader)
	{
		this.__value = reader.readUInt16();
		return this;
	}

	public void copyTo(IntValue target)
	{
		target.__value = this.__value;
	}

	public IntValue copy()
	{
		IntValue __copy = new IntValue();
		this.copyTo(__copy);
		return __copy;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSame(IntValue another)
	{
		return (another.__value == this.__value);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof IntValue)) return false;
		return this.isSame(((IntValue) another));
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
		// The cast throws ClassCastException for a target of any other type.
		copyTo((IntValue) target);
	}
}
