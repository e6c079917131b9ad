/*
 * Holds two ObjectIds and compares and hashes them as an ordered value; hashCode treats either id
 * being null as 0.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Pair extends ObjectNode
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Pair>
{
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId first;
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId second;

	public Pair(com.belvovio.comparison.internal.c.a.n.b.context.ObjectId first, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId second)
	{
		this.first = first;
		this.second = second;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getFirst()
	{
		return this.first;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getSecond()
	{
		return this.second;
	}

	/**
	 * Returns false for null and true for the same instance; otherwise first is compared with
	 * first and second with second, so a pair with its ids swapped is not the same.
	 */
	public final boolean sameAs(Pair other)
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
		// Requires the exact same runtime type before delegating to sameAs, which itself accepts
		// any Pair.
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		return sameAs((Pair) obj);
	}

	@Override
	public int hashCode()
	{
		// Order matters: (a, b) hashes as ha * 397 ^ hb, while (b, a) gives hb * 397 ^ ha, and the
		// two usually differ; a null id contributes 0.
		return (getFirst() != null ? getFirst().hashCode() : 0) * 397 ^ (getSecond() != null ? getSecond().hashCode() : 0);
	}
}
