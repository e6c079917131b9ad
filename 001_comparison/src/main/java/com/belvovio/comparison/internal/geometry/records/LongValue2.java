/*
 * Same layout and behaviour as LongValue: one value read as an unsigned 32-bit integer into a
 * long. GradientStop2 and ShapeProperties hold it as their marker field.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;

public class LongValue2 extends DataObject implements Cloneable
{
	private long __value;

	/**
	 * Consumes four bytes and returns this, so it can be chained into copyTo.
	 */
	public final LongValue2 read(ByteStreamReader reader)
	{
		this.__value = reader.readUInt32();
		return this;
	}

	public void copyTo(LongValue2 target)
	{
		target.__value = this.__value;
	}

	public LongValue2 copy()
	{
		LongValue2 __copy = new LongValue2();
		this.copyTo(__copy);
		return __copy;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSame(LongValue2 another)
	{
		return (another.__value == this.__value);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof LongValue2)) return false;
		return this.isSame(((LongValue2) another));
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
		copyTo((LongValue2) target);
	}
}
