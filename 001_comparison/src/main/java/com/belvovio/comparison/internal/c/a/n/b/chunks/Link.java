/*
 * Joins an ObjectId with a ValuePair and compares and hashes them by both parts.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Link extends ObjectNode
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Link>
{
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId first;
	private final ValuePair second;

	public Link(com.belvovio.comparison.internal.c.a.n.b.context.ObjectId first, ValuePair second)
	{
		this.first = first;
		this.second = second;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getFirst()
	{
		return this.first;
	}

	public final ValuePair getSecond()
	{
		return this.second;
	}

	/**
	 * Returns false for null and true for the same instance before comparing any fields; both
	 * parts are then compared through Equality.equalValues.
	 */
	public final boolean equalsLink(Link other)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, other))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, other))
		{
			return true;
		}
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getFirst(), other.getFirst())) && (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getSecond(), other.getSecond()));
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
		// An exact runtime type match is required, so an instance of a Link subclass is not equal
		// to a plain Link, whatever its fields hold.
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		return equalsLink((Link) obj);
	}

	@Override
	public int hashCode()
	{
		// Null parts hash as 0; for example, a null first and a second with hash 5 give 0 * 397 ^
		// 5 = 5.
		return (getFirst() != null ? getFirst().hashCode() : 0) * 397 ^ (getSecond() != null ? getSecond().hashCode() : 0);
	}
}
