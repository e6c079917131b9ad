/*
 * Ties a ValuePair and an ObjectId to a Position and compares and hashes all three as a value.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Segment extends ObjectNode
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Segment>
{
	private final ValuePair owner;
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId bound;
	private final Position position;

	public Segment(ValuePair owner, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId bound, Position position)
	{
		this.owner = owner;
		this.bound = bound;
		// The constructor stores a copy of the position, but getPosition hands back that stored
		// instance rather than a fresh copy, unlike Label and Span.
		this.position = position.copy();
	}

	public final ValuePair getOwner()
	{
		return this.owner;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getBound()
	{
		return this.bound;
	}

	public final Position getPosition()
	{
		return this.position;
	}

	public final boolean equalsSegment(Segment other)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, other))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, other))
		{
			return true;
		}
		// Returns false for null and true for the same instance; owner and bound are compared
		// through Equality.equalValues, and positions through Position.equalsValue.
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getOwner(), other.getOwner())) && (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getBound(), other.getBound())) && (getPosition().equalsValue(other.getPosition().copy()));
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
		// An exact runtime type match is needed, so an instance of a subclass never equals a plain
		// Segment.
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		return equalsSegment((Segment) obj);
	}

	@Override
	public int hashCode()
	{
		// Nulls hash as 0. Example: owner hash 1, a null bound and position hash 2 give (397 ^ 0)
		// * 397 ^ 2 = 157609 ^ 2 = 157611.
		return ((getOwner() != null ? getOwner().hashCode() : 0) * 397 ^ (getBound() != null ? getBound().hashCode() : 0)) * 397 ^ getPosition().hashCode();
	}
}
