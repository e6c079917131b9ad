/*
 * Keeps an ordered list of TimeEntry items in an ItemCollection and exposes it through the
 * Object-typed BaseList API, whose overrides cast to TimeEntry and delegate to typed methods.
 * Entries can be appended and inserted, but clear, remove and removeAt throw
 * UnsupportedOperationException, so the list only grows.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import java.util.Comparator;
import java.util.Iterator;

/**
 The group of entries.
*/
public class TimeEntryList extends BaseList
{
	private final CalendarRule parent;
	private final ItemAccess<TimeEntry> entries;

	TimeEntryList(CalendarRule parent)
	{
		this.parent = parent;
		this.entries = new ItemCollection<TimeEntry>();
	}
	
	public final boolean add(TimeEntry item)
    {
		entries.addItem(item);
        return true;
    }

	@Override
	public boolean add(Object item)
	{
		// Passing a non-TimeEntry here, or to add(int, Object), contains or indexOf, fails with
		// ClassCastException.
		return add((TimeEntry) item);
	}

	@Override
	public void add(int index, Object item)
	{
		insert(index, (TimeEntry) item);
	}
	
    public void insert(int index, TimeEntry item)
    {
    	insertAt(index, item);
    }
    
	@Override
	public final void clear()
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public final boolean contains(Object item)
	{
		return entries.containsItem((TimeEntry) item);
	}

	@Override
	public Object get(int index)
	{
		// get, getEntry, itemAt and entryAt all end in entries.getItem, so out-of-range indexes
		// behave as ItemCollection does.
		return getEntry(index);
	}

	public TimeEntry getEntry(int index)
	{
		return entryAt(index);
	}

	final TimeEntry entryAt(int index)
	{
		return this.entries.getItem(index);
	}
	
	@Override
	public final int indexOf(Object item)
	{
		return entries.indexOfItem((TimeEntry)item);
	}

	final void insertAt(int index, TimeEntry item)
	{
		entries.insertItem(index, item);
	}
	
	@Override
	public final boolean isReadOnly()
	{
		// Returns false although removal is unsupported; add and insert still change the list.
		return false;
	}

	@Override
	public final Iterator<TimeEntry> iterator()
	{
		return entries.iteratorItems();
	}

	@Override
	public final boolean remove(Object item)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}

	@Override
	final void removeAt(int index)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public final int size()
	{
		return entries.size();
	}
	
	@Override
	Object itemAt(int index)
	{
		return entryAt(index);
	}
	
	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}
}
