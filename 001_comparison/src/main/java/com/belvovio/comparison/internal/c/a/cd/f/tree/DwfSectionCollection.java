package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipReader;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionSource;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipWriter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// 	Represents a collection of segments.
/// </summary>
public class DwfSectionCollection implements WhipSectionCollection
{
	/// <summary>
	/// 	Specifies an item collection delegate.
	/// </summary>
	private final ItemList<WhipSectionSource> items;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfSectionCollection</c> class.
	/// </summary>
	DwfSectionCollection()
	{
		// Every access below locks this list, so the list object itself is the monitor for the
		// whole collection.
		this.items = new ItemList<WhipSectionSource>();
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
	/// 	Gets the size of the segment list (number of items).
	/// </summary>
	@Override
	public final int size()
	{
		// Size is read under the lock, but it can change as soon as the lock is released, so an
		// index taken from it may be stale by the next call.
		synchronized(this.items)
		{
			return this.items.size();
		}
	}

	/// <summary>
	/// 	Gets a value indicating whether the segment list is read-only.
	/// </summary>
	@Override
	public final boolean isReadOnly()
	{
		return false;
	}

	/// <summary>
	/// 	Gets the segment entry at a specified offset.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	public final WhipSectionSource getEntryAt(int index)
	{
		synchronized(this.items)
		{
			// The bounds check and the get happen under one lock, so no other thread can shrink
			// the list in between. With 3 entries, indexes 0 to 2 are valid and 3 throws
			// ArgumentOutOfRangeException2.
			if ((index < 0) || (index >= this.items.size()))
			{
				throw new ArgumentOutOfRangeException2( "index");
			}

			return this.items.get_Item(index);
		}
	}

	/// <summary>
	/// 	Sets the segment entry at a specified offset.
	/// </summary>
	/// <param name="index">The zero-based index of the entry to get.</param>
	/// <param name="value">The value of the entry to set.</param>
	public final void setEntryAt(int index, WhipSectionSource value)
	{
		synchronized(this.items)
		{
			// Checked under the same lock as the set, so set never grows the list; index equal to
			// size throws rather than appends.
			if ((index < 0) || (index >= this.items.size()))
			{
				throw new ArgumentOutOfRangeException2( "index");
			}
			this.items.set_Item(index, value);
		}
	}

	/// <summary>
	/// 	Reads the segment list from a reader.
	/// </summary>
	@Override
	public final void read(WhipReader reader)
	{
		// A false result from readAttributes stops the read before any entries are visited. Here
		// it is always true, so subclasses decide.
		if (!this.readAttributes(reader))
		{
			return;
		}

		reader.visit(this);
	}

	/// <summary>
	/// 	Creates an entry of the appropriate type for the segment list.
	/// </summary>
	/// <returns>A <c>WhipSectionSource</c> instance.</returns>
	@Override
	public final WhipSectionSource createEntry()
	{
		// Every entry this list creates is a Labels instance.
		return new Labels();
	}

	/// <summary>
	/// 	Writes the segment list to a writer.
	/// </summary>
	@Override
	public final void write(WhipWriter writer)
	{
		// The collection is visited first, then its attributes, then the entries.
		writer.visit(this);
		this.writeAttributes(writer);
		WhipSectionSource[] items;

		synchronized(this.items)
		{
			// A snapshot is taken under the lock and written outside it, so entry writes never run
			// while the lock is held, and concurrent changes do not affect this pass.
			items = this.items.toArray(new WhipSectionSource[0]);
		}

		for (WhipSectionSource item : items)
		{
			// Empty entries are left out of the output.
			if (item.isEmpty())
			{
				continue;
			}

			item.write(writer);
		}
	}

	/// <summary>
	/// 	Returns an enumerator over a snapshot of the entries list.
	/// </summary>
	/// <returns>An iterator over <c>WhipSectionSource</c> instances.</returns>
	@Override
	public final ItemIterator<WhipSectionSource> iterator()
	{
		// The copy is filled under the lock and iterated without it, so callers may iterate while
		// other threads change the list. Changes made after this call are not seen.
		ItemList<WhipSectionSource> copy;

		synchronized(this.items)
		{
			copy = new ItemList<WhipSectionSource>();
			copy.addRange(this.items);
		}

		return copy.iterator();
	}

	/// <summary>
	/// 	Adds an entry to the list; a null entry is ignored.
	/// </summary>
	/// <param name="item">A <c>WhipSectionSource</c> instance.</param>
	public final void addEntry(WhipSectionSource item)
	{
		// Null entries never enter the list, which lets write call isEmpty on every snapshot item
		// without a null check. addItem relies on this too, since a null passes its cast.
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
	/// 	Removes all entries from the list.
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
	/// 	Determines whether the list contains a specific entry.
	/// </summary>
	/// <param name="item">A <c>WhipSectionSource</c> instance.</param>
	public final boolean containsEntry(WhipSectionSource item)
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
	public final void copyEntriesTo(WhipSectionSource[] array, int arrayIndex)
	{
		synchronized(this.items)
		{
			this.items.copyToTArray(array, arrayIndex);
		}
	}

	/// <summary>
	/// 	Removes an entry from the list.
	/// </summary>
	/// <param name="item">A <c>WhipSectionSource</c> instance.</param>
	public final boolean removeEntry(WhipSectionSource item)
	{
		synchronized(this.items)
		{
			return this.items.removeItem(item);
		}
	}

	/// <summary>
	/// 	Searches for an entry and returns its zero-based index, or -1.
	/// </summary>
	/// <param name="item">A <c>WhipSectionSource</c> instance.</param>
	public final int indexOfEntry(WhipSectionSource item)
	{
		synchronized(this.items)
		{
			return this.items.indexOf(item);
		}
	}

	/// <summary>
	/// 	Inserts an entry to the list at the specified position.
	/// </summary>
	/// <param name="index">The zero-based index at which item should be inserted.</param>
	/// <param name="item">A <c>WhipSectionSource</c> instance.</param>
	public final void insertEntry(int index, WhipSectionSource item)
	{
		synchronized(this.items)
		{
			this.items.insertItem(index, item);
		}
	}

	/// <summary>
	/// 	Removes the entry at the specified position from the list.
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

	/// <summary>
	/// 	Reads the attributes of an object.
	/// </summary>
	/// <param name="reader">The <c>WhipReader</c> to read the object from.</param>
	protected boolean readAttributes(WhipReader reader)
	{
		// Always true here, so a plain collection always goes on to read its entries.
		return true;
	}

	/// <summary>
	/// 	Writes the attributes of an object.
	/// </summary>
	/// <param name="writer">The <c>WhipWriter</c> to write the object to.</param>
	protected void writeAttributes(WhipWriter writer)
	{
	}

	/**
	 * The Object overloads cast to WhipSectionSource, so an argument of another type throws
	 * ClassCastException.
	 */
	@Override
	public void set_Item(int index, Object value)
	{
		this.setEntryAt(index, (WhipSectionSource) value);
	}

	@Override
	public Object get_Item(int index)
	{
		return this.getEntryAt(index);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		this.insertEntry(index, (WhipSectionSource) item);
	}

	@Override
	public int indexOfItem(Object item)
	{
		return this.indexOfEntry((WhipSectionSource) item);
	}

	@Override
	public boolean removeItem(Object item)
	{
		return this.removeEntry((WhipSectionSource) item);
	}

	/**
	 * The array itself must be a WhipSectionSource array or a subtype, or the cast throws.
	 */
	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		this.copyEntriesTo((WhipSectionSource[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return this.containsEntry((WhipSectionSource) item);
	}

	@Override
	public void addItem(Object item)
	{
		this.addEntry((WhipSectionSource) item);
	}
}
