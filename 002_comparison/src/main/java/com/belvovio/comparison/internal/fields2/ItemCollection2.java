/*
 * Stores ItemEntry objects in an ObjectList keyed by each entry's own index; every entry is
 * created with this collection's ItemSettings and owner. createItem builds a new entry, sets its
 * index and stores it. copy produces a collection with the same owner, copied settings and a
 * snapshot of every entry.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

public class ItemCollection2 implements Iterable
{
	private com.belvovio.comparison.internal.engine.drawing.fields2.ItemSettings settings =
			new com.belvovio.comparison.internal.engine.drawing.fields2.ItemSettings();
	private com.belvovio.comparison.internal.datetime.ObjectList items =
			new com.belvovio.comparison.internal.datetime.ObjectList();

	private com.belvovio.comparison.internal.engine.drawing.fields2.ItemOwner owner;

	ItemCollection2(com.belvovio.comparison.internal.engine.drawing.fields2.ItemOwner owner)
	{
		this.owner = owner;
	}

	final com.belvovio.comparison.internal.fields2.ItemCollection2 copy()
	{
		com.belvovio.comparison.internal.fields2.ItemCollection2 result =
				new com.belvovio.comparison.internal.fields2.ItemCollection2(this.owner);
		if (this.settings != null)
			result.settings = this.settings.copyAll();
		if (this.getCount() > 0)
		{
			Iterator iterator = this.iterator();
			while (iterator.hasNext())
			{
				com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry item =
						(com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry) iterator.next();
				// Each snapshot is stored under the index it reports through putItem.
				result.putItem(item.snapshot());
			}
		}
		return result;
	}

	public com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry getItem(int index)
	{
		return (com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry) this.items.get(index);
	}

	@Override
	public Iterator iterator()
	{
		return this.items.getValues().iterator();
	}

	/**
	 * The index must be set before putItem, because putItem uses the index as the storage key.
	 */
	public com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry createItem(int position)
	{
		com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry item =
				new com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry(
						this.settings, this.owner);
		item.setIndex(position);
		this.putItem(item);
		return item;
	}

	final void putItem(com.belvovio.comparison.internal.engine.drawing.fields2.ItemEntry item)
	{
		// The key is the entry's index at the time of this call, so changing the index afterwards
		// does not move the stored entry.
		this.items.set(item.getIndex(), item);
	}

	public int getCount()
	{
		return this.items.getCount();
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.ItemSettings getSettings()
	{
		return settings;
	}

	final Iterable getItems()
	{
		return items.getValues();
	}
}
