/*
 * Holds start and end ObjectIds with a Position. The position is copied when stored and again on
 * each getPosition call, and all three values decide equality and the hash.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Span extends ObjectNode
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Span>
{
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId start;
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId end;
	private final Position position;

	public Span(com.belvovio.comparison.internal.c.a.n.b.context.ObjectId start, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId end, Position position)
	{
		this.start = start;
		this.end = end;
		this.position = position.copy();
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getStart()
	{
		return this.start;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getEnd()
	{
		return this.end;
	}

	public final Position getPosition()
	{
		return this.position.copy();
	}

	/**
	 * Returns false for null and true for the same instance; otherwise start and end are compared
	 * through Equality.equalValues, and positions through Position.equalsValue on copies.
	 */
	public final boolean equalsSpan(Span other)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, other))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, other))
		{
			return true;
		}
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getStart(), other.getStart())) && (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getEnd(), other.getEnd())) && (getPosition().equalsValue(other.getPosition().copy()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, obj))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, obj))
		{
			return true;
		}
		// Runtime types must match exactly, so an instance of a subclass is not equal to a plain
		// Span.
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		return equalsSpan((Span) obj);
	}

	@Override
	public int hashCode()
	{
		// Null ids count as 0. Example: start and end hashes both 1 give (397 ^ 1) * 397 = 396 *
		// 397 = 157212, which is then XORed with the position hash.
		return ((getStart() != null ? getStart().hashCode() : 0) * 397 ^ (getEnd() != null ? getEnd().hashCode() : 0)) * 397 ^ getPosition().hashCode();
	}
}
