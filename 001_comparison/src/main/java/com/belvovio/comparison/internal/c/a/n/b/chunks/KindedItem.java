/*
 * Holds a kind GUID and a ContentTree and tests the kind against two constants from DefaultGuids.
 * The constructor copies each GUID argument but stores bound and meta as passed.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class KindedItem extends ObjectNode
{
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid first;
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid second;
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid third;
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid fourth;
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId bound;
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid kind;
	private final ContentTree meta;

	public KindedItem(com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid first, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid second, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid third, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid fourth, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId bound, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid kind, ContentTree meta)
	{
		this.first = first.copy();
		this.second = second.copy();
		this.third = third.copy();
		this.fourth = fourth.copy();
		this.bound = bound;
		this.kind = kind.copy();
		this.meta = meta;
	}

	/**
	 * Returns the stored copy itself rather than a fresh copy, unlike KeyedGroup.getKey.
	 */
	public final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid getKind()
	{
		return this.kind;
	}

	public final ContentTree getMeta()
	{
		return this.meta;
	}

	/**
	 * Compares the stored kind by equals with a copy of DefaultGuids.FIRST_KIND; isSecondKind does
	 * the same with SECOND_KIND, and both return false for any other kind.
	 */
	public final boolean isFirstKind()
	{
		return (getKind().equals(com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids.FIRST_KIND.copy()));
	}

	public final boolean isSecondKind()
	{
		return (getKind().equals(com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids.SECOND_KIND.copy()));
	}
}
