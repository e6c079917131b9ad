/*
 * Reads a fixed 20-byte record made of one UInt32, one signed Int32 and three more UInt32 values.
 * It supports copying and field-by-field equality.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;

public class Point2D2 extends DataObject implements Cloneable
{
	/**
	 * __id is private with no accessor, so only read and copyTo set it, and it is observed only
	 * through equality.
	 */
	private long __id;
	public int __kind;
	public long __first;
	public long __second;
	public long __third;

	public final Point2D2 read(ByteStreamReader reader)
	{
		this.__id = reader.readUInt32();
		// Unlike its neighbours, __kind is read signed and can be negative.
		this.__kind = reader.readInt32();
		this.__first = reader.readUInt32();
		this.__second = reader.readUInt32();
		this.__third = reader.readUInt32();
		return this;
	}

	public void copyTo(Point2D2 target)
	{
		target.__id = this.__id;
		target.__kind = this.__kind;
		target.__first = this.__first;
		target.__second = this.__second;
		target.__third = this.__third;
	}

	public Point2D2 copy()
	{
		Point2D2 __copy = new Point2D2();
		this.copyTo(__copy);
		return __copy;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSame(Point2D2 another)
	{
		// The nested parentheses amount to a plain conjunction of all five fields; the grouping
		// only decides where evaluation stops.
		return (another.__id == this.__id) && ((another.__kind == this.__kind) && ((another.__first == this.__first) && ((another.__second == this.__second) && (another.__third == this.__third))));
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof Point2D2)) return false;
		return this.isSame(((Point2D2) another));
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
		copyTo((Point2D2) target);
	}
}
