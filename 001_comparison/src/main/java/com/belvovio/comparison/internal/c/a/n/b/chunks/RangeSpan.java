/*
 * Extends IdentifiedRef, built with the fixed value 4, with a start and an end ObjectId and two
 * growable lists, one of Pair items and one of ObjectId items. Each list is added to through its
 * own add method and read through a read-only wrapper that the constructor builds once. Equality
 * needs the inherited check to pass, then start, end and both lists to match, while the hash
 * covers only the inherited part, start and end.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.collections.ObjectModel.ReadOnlyCollection;

public class RangeSpan extends IdentifiedRef
{
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId start;
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId end;
	private final IGenericList<Pair> startItems;
	private final ReadOnlyCollection<Pair> startItemsView;
	private final IGenericList<com.belvovio.comparison.internal.c.a.n.b.context.ObjectId> endItems;
	private final ReadOnlyCollection<com.belvovio.comparison.internal.c.a.n.b.context.ObjectId> endItemsView;

	public RangeSpan(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId start, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId end)
	{
		// Starts both lists empty; the position is copied here and copied again in the full
		// constructor before it reaches IdentifiedRef.
		this(position.copy(), owner, start, end, new List(), new List());
	}

	/**
	 * The lists are stored as passed, with no copy made here; these same lists receive
	 * addStartItem and addEndItem and sit under the two wrappers.
	 */
	public RangeSpan(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId start, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId end, IGenericList<Pair> startItems, IGenericList<com.belvovio.comparison.internal.c.a.n.b.context.ObjectId> endItems)
	{
		super(4L, position.copy(), owner);
		this.start = start;
		this.end = end;
		this.startItems = startItems;
		this.startItemsView = new ReadOnlyCollection(this.startItems);
		this.endItems = endItems;
		this.endItemsView = new ReadOnlyCollection(this.endItems);
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getStart()
	{
		return this.start;
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getEnd()
	{
		return this.end;
	}

	public final ReadOnlyCollection<Pair> getStartItems()
	{
		return this.startItemsView;
	}

	public final ReadOnlyCollection<com.belvovio.comparison.internal.c.a.n.b.context.ObjectId> getEndItems()
	{
		return this.endItemsView;
	}

	public final void addStartItem(Pair item)
	{
		this.startItems.addItem(item);
	}

	public final void addEndItem(com.belvovio.comparison.internal.c.a.n.b.context.ObjectId item)
	{
		this.endItems.addItem(item);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		// Start and end are compared through Equality.equalValues, and the two lists through
		// ArrayUtil.equalElements.
		RangeSpan other = com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.cast(obj, RangeSpan.class);
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getStart(), other.getStart())) && (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getEnd(), other.getEnd())) && (ArrayUtil.equalElements(getStartItems(), other.getStartItems())) && (ArrayUtil.equalElements(getEndItems(), other.getEndItems()));
	}

	@Override
	public int hashCode()
	{
		// Lists are left out, so adding items keeps the hash unchanged, and a null start or end
		// adds 0. Example: super hash 1, start hash 2 and a null end give (397 ^ 2) * 397 ^ 0 =
		// 399 * 397 = 158403.
		return (super.hashCode() * 397 ^ (getStart() != null ? getStart().hashCode() : 0)) * 397 ^ (getEnd() != null ? getEnd().hashCode() : 0);
	}
}
