/*
 * Abstract base for values with a fixed length plus a rank and a flag that subclasses supply. Two
 * metrics are equal when their runtime types match and length, flag and rank all agree.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.runtime.BoolHash;

public abstract class Metric
{
	private final int length;

	protected Metric(int length)
	{
		this.length = length;
	}

	public abstract int getRank();

	public final int getLength()
	{
		return this.length;
	}

	public abstract boolean isFlagged();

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
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		Metric other = com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.cast(obj, Metric.class);
		return (getLength() == other.getLength()) && (isFlagged() == other.isFlagged()) && (getRank() == other.getRank());
	}

	@Override
	public int hashCode()
	{
		// Example with length 2 and rank 3: 2 * 397 = 794, 794 ^ 3 = 793, then 793 * 397 = 314821,
		// which is XORed with the flag's BoolHash value.
		return (getLength() * 397 ^ getRank()) * 397 ^ BoolHash.hash(isFlagged());
	}
}
