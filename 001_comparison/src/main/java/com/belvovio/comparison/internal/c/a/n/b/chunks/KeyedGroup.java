/*
 * Holds a key and a growable list of Link items on top of an IdentifiedRef built from a position,
 * an owner and the fixed value 2. Items go in only through addItem and are read through a
 * read-only wrapper that the constructor builds once. Equality first requires the inherited check
 * to pass, then compares the key and the items.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.collections.ObjectModel.ReadOnlyCollection;

public class KeyedGroup extends IdentifiedRef
{
	/**
	 * The key is copied when stored and copied again when handed out, so getKey never returns this
	 * field itself.
	 */
	private final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid key;
	private final IGenericList<Link> items;
	private final ReadOnlyCollection<Link> itemsView;

	public KeyedGroup(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid key)
	{
		this(position.copy(), owner, key.copy(), new List());
	}

	/**
	 * The item list is stored as passed, and itemsView wraps this same list, so items added
	 * through addItem are stored in the list that the getter's wrapper sits on.
	 */
	public KeyedGroup(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner, com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid key, IGenericList<Link> items)
	{
		super(2L, position.copy(), owner);
		this.key = key.copy();
		this.items = items;
		this.itemsView = new ReadOnlyCollection(this.items);
	}

	public final com.belvovio.comparison.internal.c.a.n.b.runtime.ExtendedGuid getKey()
	{
		return this.key.copy();
	}

	public final ReadOnlyCollection<Link> getItems()
	{
		return this.itemsView;
	}

	public final void addItem(Link item)
	{
		this.items.addItem(item);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		KeyedGroup other = com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.cast(obj, KeyedGroup.class);
		return (getKey().equals(other.getKey().copy())) && (ArrayUtil.equalElements(getItems(), other.getItems()));
	}

	@Override
	public int hashCode()
	{
		// Items are left out of the hash, so adding items keeps it unchanged; * binds before ^,
		// giving (super.hashCode() * 397) ^ key hash.
		return super.hashCode() * 397 ^ getKey().hashCode();
	}
}
