/*
 * Keeps three ChangeItem stores. items is what size, get and getItem expose, and only addAll fills
 * it. changes receives entries from add and addChange. removed collects whatever clear drops from
 * items. As a result, add never changes size(). findByIndex searches items first and then changes.
 * Every loop closes its iterator in finally if it is a CloseableIterator, including on early
 * return or exception.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

public final class ChangeItemList extends BaseList
{

	/**
	 * Main contents; only addAll appends here and clear empties it.
	 */
	private final com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> items;
	private com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> changes;
	/**
	 * Grows on each clear and is never emptied in this class.
	 */
	private com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> removed;

	ChangeItemList()
	{
		items = new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<>();
		setRemoved(new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<>());
		setChanges(new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<>());
	}

	/**
	 * Null is rejected. The item goes to changes, not items, so it stays invisible to size() and
	 * getItem but can still be found by findByIndex.
	 */
	public boolean addChange(ChangeItem item)
	{
		if (item == null)
		{
			throw new java.lang.NullPointerException(StringDecoder2.decode(new byte[] { }));
		}
		getChanges().addItem(item);
		return true;
	}

	/**
	 * Appends each element to items in the sequence's iteration order.
	 */
	final void addAll(com.belvovio.comparison.internal.engine.model.layout.system.collections.NodeSequence<ChangeItem> value)
	{
		Iterator<ChangeItem> iterator = value.iterate();

		try
		{
			while (iterator.hasNext())
			{
				ChangeItem item = iterator.next();

				items.addItem(item);
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) iterator).close();
			}
		}
	}

	/**
	 * Every current item is copied into removed, and then items and changes are emptied. For
	 * example, three items cleared twice leave three entries in removed, because the second call
	 * finds items empty. Removed entries are not searched by findByIndex.
	 */
	@Override
	public final void clear()
	{
		Iterator<ChangeItem> iterator = items.iterate();

		try
		{
			while (iterator.hasNext())
			{
				ChangeItem item = iterator.next();

				getRemoved().addItem(item);
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) iterator).close();
			}
		}
		// Emptying items only after the loop keeps the iterator from running over a collection
		// that is changing.
		items.clear();
		getChanges().clear();
	}

	public ChangeItem getItem(int index)
	{
		return items.getItem(index);
	}

	final com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> getChanges()
	{
		return changes;
	}

	private void setChanges(com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> value)
	{
		changes = value;
	}

	/**
	 * Returns the first match from items, then from changes, otherwise null. If both stores hold
	 * an item with index 5, the one in items wins.
	 */
	final ChangeItem findByIndex(int index)
	{
		Iterator<ChangeItem> iterator = items.iterate();

		try
		{
			while (iterator.hasNext())
			{
				ChangeItem item = iterator.next();

				if (item.getIndex() == index)
				{
					// Returning here still runs the finally block, so the iterator is closed.
					return item;
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) iterator).close();
			}
		}
		Iterator<ChangeItem> changeIterator = getChanges().iterate();

		try
		{
			while (changeIterator.hasNext())
			{
				ChangeItem item = changeIterator.next();

				if (item.getIndex() == index)
				{
					return item;
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(changeIterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) changeIterator).close();
			}
		}
		return null;
	}

	final com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> getRemoved()
	{
		return removed;
	}

	private void setRemoved(com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeItem> value)
	{
		removed = value;
	}

	@Override
	public int size()
	{
		return items.size();
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	public Object get(int index)
	{
		return getItem(index);
	}

	/**
	 * Untyped additions go to changes, the same as addChange.
	 */
	@Override
	public boolean add(Object item)
	{
		return addChange((ChangeItem) item);
	}
}
