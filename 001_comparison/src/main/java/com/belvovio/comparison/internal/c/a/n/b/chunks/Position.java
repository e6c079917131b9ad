/*
 * Mutable value holding an ExtendedGuid key and a long index. Its setters are private, so after
 * construction the only public way to change an instance is copyTo, which overwrites a target with
 * this instance's key and index. The methods copy, clone, Clone and CloneTo all route through
 * copyTo. The key passes through copy() both when it is stored and when it is read.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Position extends com.belvovio.comparison.internal.c.a.n.b.TextRun.ValueStruct
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Position>
{
	private com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid key;
	private long index;
	/**
	 * A shared default holding the empty key and an index produced by MathUtil.packLong.
	 */
	public static final Position DEFAULT = new Position(com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid.EMPTY.copy(), com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.packLong(Integer.valueOf(0), 9));

	public Position()
	{
		// Gives the empty key and index 0; copy relies on this constructor and then overwrites
		// both fields through copyTo.
		this.key = com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid.EMPTY.copy();
		this.index = 0L;
	}

	public Position(com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid key, long index)
	{
		this.key = key.copy();
		this.index = index;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid getKey()
	{
		return this.key.copy(); } 
	private final void setKey(com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid value) {
		this.key = value.copy();
	}

	public final long getIndex()
	{
		return this.index; } 
	private final void setIndex(long value) {
		this.index = value;
	}

	public final boolean equalsValue(Position other)
	{
		// Compares the index first through ExtType.equalsLong and then the keys with equals; other
		// must not be null, since its getters are called directly.
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.ExtType.equalsLong(getIndex(), other.getIndex())) && (getKey().equals(other.getKey()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, obj))
		{
			return false;
		}
		// Unlike the classes that hold a Position, this accepts any instance of Position through
		// isInstanceOf rather than requiring an exact type match.
		return (com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.isInstanceOf(obj, Position.class)) && (equalsValue((Position) obj));
	}

	@Override
	public int hashCode()
	{
		return getKey().hashCode() * 397 ^ com.belvovio.comparison.internal.c.a.n.b.runtime.ExtType.hashLong(getIndex());
	}

	public void copyTo(Position destObject)
	{
		Position target = (Position)destObject;
		target.setKey(getKey());
		target.setIndex(getIndex());
	}

	public Position copy()
	{
		Position target = new Position();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object destObject)
	{
		copyTo((Position)destObject);
	}

}
