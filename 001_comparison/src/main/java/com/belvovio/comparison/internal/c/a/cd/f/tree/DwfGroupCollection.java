package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipReader;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionHolder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipWriter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// 	Represents a collection of section collections.
/// </summary>
public class DwfGroupCollection implements WhipSectionHolder
{
	/// <summary>
	/// 	Specifies an item collection delegate.
	/// </summary>
	private final ItemList<WhipSectionCollection> items;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfGroupCollection</c> class.
	/// </summary>
	DwfGroupCollection()
	{
		this.items = new ItemList<WhipSectionCollection>();
	}

	/// <summary>
	/// 	Determines whether the list is empty.
	/// </summary>
	@Override
	public final boolean isEmpty()
	{
		return this.size() == 0;
	}

	/// <summary>
	/// 	Gets the size of the group list (number of items).
	/// </summary>
	@Override
	public final int size()
	{
		// Size is read under the lock, but it can change once the lock is released.
		synchronized(this.items)
		{
			return this.items.size();
		}
	}

	/// <summary>
	/// 	Gets a value indicating whether the group list is read-only.
	/// </summary>
	@Override
	public final boolean isReadOnly()
	{
		return false;
	}

	/// <summary>
	/// 	Gets the segment list at the specified position.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	public final WhipSectionCollection getGroupAt(int index)
	{
		synchronized(this.items)
		{
			// The bounds check and the get happen under one lock. With 2 groups, index 2 throws
			// ArgumentOutOfRangeException2.
			if ((index < 0) || (index >= this.items.size()))
			{
				throw new ArgumentOutOfRangeException2( "index");
			}

			return this.items.get_Item(index);
		}
	}

	/// <summary>
	/// 	Sets the segment list at the specified position.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	/// <param name="value">The value of the entry to set.</param>
	public final void setGroupAt(int index, WhipSectionCollection value)
	{
		synchronized(this.items)
		{
			// Checked under the same lock as the set, so set never appends; index equal to size
			// throws.
			if ((index < 0) || (index >= this.items.size()))
			{
				throw new ArgumentOutOfRangeException2( "index");
			}

			this.items.set_Item(index, value);
		}
	}

	/// <summary>
	/// 	Reads the section list from a reader.
	/// </summary>
	@Override
	public final void read(WhipReader reader)
	{
		// Unlike the resource list, existing groups are not cleared before reading.
		reader.visit(this);
	}

	/// <summary>
	/// 	Creates a holder that matches the specific section list.
	/// </summary>
	/// <returns>A <c>WhipSectionCollection</c> instance.</returns>
	@Override
	public final WhipSectionCollection createGroup()
	{
		// Every group this holder creates is a DwfSectionCollection.
		return new DwfSectionCollection();
	}

	/// <summary>
	/// 	Writes the non-empty groups of the list to a writer.
	/// </summary>
	@Override
	public final void write(WhipWriter writer)
	{
		WhipSectionCollection[] items;

		synchronized(this.items)
		{
			// A snapshot is taken under the lock and written outside it, so group writes never run
			// while the lock is held.
			items = this.items.toArray(new WhipSectionCollection[0]);
		}

		for (WhipSectionCollection item:items)
		{
			// Empty groups produce no output at all.
			if (item.isEmpty())
				continue;

			item.write(writer);
		}
	}

	/// <summary>
	/// 	Returns an enumerator over a snapshot of the group list.
	/// </summary>
	/// <returns>An iterator over <c>WhipSectionCollection</c> instances.</returns>
	@Override
	public final ItemIterator<WhipSectionCollection> iterator()
	{
		ItemList<WhipSectionCollection> copy;

		synchronized(this.items)
		{
			// The copy is filled under the lock and iterated without it, so callers iterate over a
			// fixed view while the list may change.
			copy = new ItemList<WhipSectionCollection>();
			copy.addRange(this.items);
		}

		return copy.iterator();
	}

	/// <summary>
	/// 	Adds a group to the list; a null group is ignored.
	/// </summary>
	/// <param name="item">A <c>WhipSectionCollection</c> instance.</param>
	public final void addGroup(WhipSectionCollection item)
	{
		// Null groups never enter the list, which lets write call isEmpty on every snapshot item.
		// A null passed through addItem is ignored the same way.
		if (item == null)
		{
			return;
		}

		synchronized(this.items)
		{
			this.items.addItem(item);
		}
	}

	/// <summary>
	/// 	Removes all groups from the list.
	/// </summary>
	@Override
	public final void clear()
	{
		synchronized(this.items)
		{
			this.items.clear();
		}
	}

	/// <summary>
	/// 	Determines whether the list contains a specific group.
	/// </summary>
	/// <param name="item">A <c>WhipSectionCollection</c> instance.</param>
	public final boolean containsGroup(WhipSectionCollection item)
	{
		synchronized(this.items)
		{
			return this.items.containsItem(item);
		}
	}

	/// <summary>
	/// 	Copies the elements of the list to an array.
	/// </summary>
	/// <param name="array">The array that receives the copy.</param>
	/// <param name="arrayIndex">The first writing position in the array.</param>
	public final void copyGroupsTo(WhipSectionCollection[] array, int arrayIndex)
	{
		synchronized(this.items)
		{
			this.items.copyToTArray(array, arrayIndex);
		}
	}

	/// <summary>
	/// 	Removes a section list from the list.
	/// </summary>
	/// <param name="item">A <c>WhipSectionCollection</c> instance.</param>
	public final boolean removeGroup(WhipSectionCollection item)
	{
		synchronized(this.items)
		{
			return this.items.removeItem(item);
		}
	}

	/// <summary>
	/// 	Searches for a group and returns its zero-based index, or -1.
	/// </summary>
	/// <param name="item">A <c>WhipSectionCollection</c> instance.</param>
	public final int indexOfGroup(WhipSectionCollection item)
	{
		synchronized(this.items)
		{
			return this.items.indexOf(item);
		}
	}

	/// <summary>
	/// 	Inserts a group to the list at the specified position.
	/// </summary>
	/// <param name="index">The zero-based index at which item should be inserted.</param>
	/// <param name="item">A <c>WhipSectionCollection</c> instance.</param>
	public final void insertGroup(int index, WhipSectionCollection item)
	{
		synchronized(this.items)
		{
			this.items.insertItem(index, item);
		}
	}

	/// <summary>
	/// 	Removes the group at the specified position from the list.
	/// </summary>
	/// <param name="index">The zero-based index of the item to remove.</param>
	@Override
	public final void removeAt(int index)
	{
		synchronized(this.items)
		{
			this.items.removeAt(index);
		}
	}

	/**
	 * The Object overloads cast to WhipSectionCollection, so an argument of another type throws
	 * ClassCastException.
	 */
	@Override
	public void set_Item(int index, Object value)
	{
		this.setGroupAt(index, (WhipSectionCollection) value);
	}

	@Override
	public Object get_Item(int index)
	{
		return this.getGroupAt(index);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		this.insertGroup(index, (WhipSectionCollection) item);
	}

	@Override
	public int indexOfItem(Object item)
	{
		return this.indexOfGroup((WhipSectionCollection) item);
	}

	@Override
	public boolean removeItem(Object item)
	{
		return this.removeGroup((WhipSectionCollection) item);
	}

	/**
	 * The array itself must be a WhipSectionCollection array or a subtype, or the cast throws.
	 */
	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		this.copyGroupsTo((WhipSectionCollection[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return this.containsGroup((WhipSectionCollection) item);
	}

	@Override
	public void addItem(Object item)
	{
		this.addGroup((WhipSectionCollection) item);
	}
}
