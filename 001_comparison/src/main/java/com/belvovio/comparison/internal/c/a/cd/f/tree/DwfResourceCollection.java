package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipBlockCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipBlockItem;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipReader;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipWriter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/// <summary>
/// 	Stores a collection of resources.
/// </summary>
public class DwfResourceCollection implements WhipBlockCollection
{
	/// <summary>
	/// 	Specifies an item collection delegate.
	/// </summary>
	private final ItemList<WhipBlockItem> items;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfResourceCollection</c> class.
	/// </summary>
	public DwfResourceCollection()
	{
		// Unlike the section and group lists, this collection takes no lock anywhere, so sharing
		// it across threads needs outside synchronization.
		this.items = new ItemList<WhipBlockItem>();
	}

	/// <summary>
	/// 	Determines whether the list is empty.
	/// </summary>
	@Override
	public final boolean isEmpty()
	{
		// Size is never negative, so this is true exactly when the list has no entries.
		return this.size() <= 0;
	}

	/// <summary>
	/// 	Gets the number of items in the <c>DwfResourceCollection</c>.
	/// </summary>
	@Override
	public final int size()
	{
		return this.items.size();
	}

	/// <summary>
	/// 	Gets a value indicating whether the resource list is read-only.
	/// </summary>
	@Override
	public final boolean isReadOnly()
	{
		return false;
	}

	/// <summary>
	/// 	Gets the resource entry at a specified offset.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	public final WhipBlockItem getEntryAt(int index)
	{
		return this.items.get_Item(index);
	}

	/// <summary>
	/// 	Sets the resource entry at a specified offset.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	/// <param name="value">The value of the entry to set.</param>
	public final void setEntryAt(int index, WhipBlockItem value)
	{
		this.items.set_Item(index, value);
	}

	/// <summary>
	/// 	Reads the resource list from a reader.
	/// </summary>
	@Override
	public final void read(WhipReader reader)
	{
		// Cleared first so entries from an earlier read are not left beside the new ones.
		this.items.clear();
		reader.visit(this);
	}

	/// <summary>
	/// 	Creates an entry for the resource list.
	/// </summary>
	/// <returns>A <c>WhipBlockItem</c> instance.</returns>
	@Override
	public final WhipBlockItem createItem()
	{
		// Every entry this list creates is a DwfNamedResource.
		return new DwfNamedResource();
	}

	/// <summary>
	/// 	Writes the non-empty entries of the resource list to a writer.
	/// </summary>
	@Override
	public final void write(WhipWriter writer)
	{
		// A raw iterator is used so the finally block can test it for Disposable.
		Iterator iterator = this.items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WhipBlockItem item = (WhipBlockItem) iterator.next();
				// Empty entries are left out of the output, so writing and then reading back can
				// yield fewer entries than were stored.
				if (item.isEmpty())
					continue;

				item.write(writer);
			}
		}
		finally
		{
			// Release the iterator when it holds disposable state.
			if (TypeUtils.typeOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
    }

	/// <summary>
	/// 	Returns an enumerator to iterate through the entries list.
	/// </summary>
	/// <returns>An iterator over <c>WhipBlockItem</c> instances.</returns>
	@Override
	public final ItemIterator<WhipBlockItem> iterator()
	{
		// Returns the live list's iterator, not a snapshot, so changing the list while iterating
		// is not guarded here.
		return this.items.iterator();
	}

	/// <summary>
	/// 	Adds an entry to the list.
	/// </summary>
	/// <param name="item">A <c>WhipBlockItem</c> instance.</param>
	public final void addEntry(WhipBlockItem item)
	{
		// Null is not filtered out here, unlike addEntry in the section and group lists.
		this.items.addItem(item);
	}

	/// <summary>
	/// 	Removes all entries from the list.
	/// </summary>
	@Override
	public final void clear()
	{
		this.items.clear();
	}

	/// <summary>
	/// 	Determines whether the list contains a specific resource.
	/// </summary>
	/// <param name="item">A <c>WhipBlockItem</c> instance.</param>
	public final boolean containsEntry(WhipBlockItem item)
	{
		return this.items.containsItem(item);
	}

	/// <summary>
	/// 	Copies the elements of the list to an array.
	/// </summary>
	/// <param name="array">The array that receives the copy.</param>
	/// <param name="arrayIndex">The first writing position in the array.</param>
	public final void copyEntriesTo(WhipBlockItem[] array, int arrayIndex)
	{
		this.items.copyToTArray(array, arrayIndex);
	}

	/// <summary>
	/// 	Removes an entry from the list.
	/// </summary>
	/// <param name="item">A <c>WhipBlockItem</c> instance.</param>
	public final boolean removeEntry(WhipBlockItem item)
	{
		return this.items.removeItem(item);
	}

	/// <summary>
	/// 	Searches for an entry and returns its zero-based index, or -1.
	/// </summary>
	/// <param name="item">A <c>WhipBlockItem</c> instance.</param>
	public final int indexOfEntry(WhipBlockItem item)
	{
		return this.items.indexOf(item);
	}

	/// <summary>
	/// 	Inserts an entry to the list at the specified position.
	/// </summary>
	/// <param name="index">The zero-based index at which item should be inserted.</param>
	/// <param name="item">A <c>WhipBlockItem</c> instance.</param>
	public final void insertEntry(int index, WhipBlockItem item)
	{
		this.items.insertItem(index, item);
	}

	/// <summary>
	/// 	Removes the entry at the specified position from the list.
	/// </summary>
	/// <param name="index">The zero-based index of the item to remove.</param>
	@Override
	public final void removeAt(int index)
	{
		this.items.removeAt(index);
	}

	/**
	 * The Object overloads cast to WhipBlockItem, so an argument of another type throws
	 * ClassCastException. Null passes the cast.
	 */
	@Override
	public void set_Item(int index, Object value)
	{
		this.setEntryAt(index, (WhipBlockItem) value);
	}

	@Override
	public Object get_Item(int index)
	{
		return this.getEntryAt(index);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		this.insertEntry(index, (WhipBlockItem) item);
	}

	@Override
	public int indexOfItem(Object item)
	{
		return this.indexOfEntry((WhipBlockItem) item);
	}

	@Override
	public boolean removeItem(Object item)
	{
		return this.removeEntry((WhipBlockItem) item);
	}

	/**
	 * The array itself must be a WhipBlockItem array or a subtype; a plain Object[] fails the cast
	 * even if all its elements are items.
	 */
	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		this.copyEntriesTo((WhipBlockItem[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return this.containsEntry((WhipBlockItem) item);
	}

	@Override
	public void addItem(Object item)
	{
		this.addEntry((WhipBlockItem) item);
	}
}
