package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.operators.Iterables;

import java.util.Comparator;
import java.util.Iterator;

/**
 Manages a set of time points.
 */
public abstract class NumberParser extends BaseList
{
	/**
	 * Used for change indexing optimization
	 */
	private final ItemIndex tracker;
	/**
	 * The storage
	 */
	private final ItemAccess<PdfDocumentOptions> items;
	/**
	 * The notification method.
	 */
	private Runnable listener;
	
	/**
	 * Initializes a new instance of the .
	 */
	public NumberParser()
	{
		this(new ItemCollection<PdfDocumentOptions>());
		
	}
	
	NumberParser(ItemAccess<PdfDocumentOptions> items)
	{
		this.tracker = new ItemIndex();
		if (items == null)
		{
			throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
		}
		this.items = items;
		this.indexItems(items);
	}
	
	/**
	 Adds an item to the end of the list and notifies the listener.
	 */
	public final boolean add3(PdfDocumentOptions item)
	{
		addItem4(item, true);
		return true;
	}
	
	/**
	 Adds an item to the end of the list without notification.
	 */
	final void addSilently(PdfDocumentOptions item)
	{
		addItem4(item, false);
	}
	
	/**
	 Adds an item to the list. Optionally suppresses change notification. INTERNAL USE ONLY
	 */
	void addItem4(PdfDocumentOptions item, boolean notifyChange)
	{
		if (item == null)
		{
			throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
		}
		item.setAttached(notifyChange);
		item.setOwner(this);
		this.getItems().addItem(item);
		this.tracker.add(item);
		if (notifyChange)
		{
			this.notifyChange();
		}
	}
	
	/**
	 Adds all items from collection without notification. INTERNAL USE ONLY
	 */
	final void addAllSilently(Iterable<PdfDocumentOptions> coll)
	{
		addAllInternal(coll, false);
	}
	
	/**
	 Adds all items from another list without changing their owner. INTERNAL USE ONLY
	 */
	final void appendFrom(NumberParser coll)
	{
		for (int i = 0; i < coll.size(); i++)
		{
			PdfDocumentOptions item = coll.peekItem(i);
			item.setAttached(false);
			this.items.addItem(item);
			this.tracker.add(item);
		}
	}
	
	/**
	 Adds all items from collection. Optionally suppresses change notification. INTERNAL USE ONLY
	 */
	private void addAllInternal(Iterable<PdfDocumentOptions> coll, boolean notifyChange)
	{
		Iterator<PdfDocumentOptions> iterator = coll.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PdfDocumentOptions item = iterator.next();
				this.addItem4(item, notifyChange);
			}
		}
		finally
		{
			if (Iterables.isInstance(iterator, CloseableIterator.class)) 
				((CloseableIterator) iterator).dispose();
		}
	}
	
	/**
	 Removes all items from the list and clears the index.
	 */
	@Override
	public final void clear()
	{
		while (this.getItems().size() > 0)
		{
			this.removeItem2(this.getItems().getAt(0));
		}
		tracker.clear();
	}
	
	/**
	 Gets the item at the position in the list.
	 */
	public final PdfDocumentOptions getItem(int index)
	{
		return this.getItems().getAt(index);
	}
	
	/**
	 Gets notified method (if any).
	 */
	final Runnable getListener()
	{
		return listener;
	}
	/**
	 Sets notified method (if any).
	 */
	final void setListener(Runnable value)
	{
		listener = value;
	}
	
	/**
	 Sums the amounts of items whose state is 2 or 1. INTERNAL USE ONLY
	 */
	final Bound computeUnion()
	{
		Bound result = Bound.ZERO.copy();
		Iterator<PdfDocumentOptions> iterator = this.getItems().getIterator();
		try
		{
			while (iterator.hasNext())
			{
				PdfDocumentOptions entry = iterator.next();
				if (entry.getState() != 2 && entry.getState() != 1)
				{
					continue;
				}
				Bound.add(result, entry.getAmount()).copyTo(result);
			}
		}
		finally
		{
			if (Iterables.isInstance(iterator, CloseableIterator.class)) 
				((CloseableIterator) iterator).dispose();
		}
		return result;
	}
	
	/**
	 Gets a cursor over the indexed items. INTERNAL USE ONLY
	 */
	final Cursor getCursor(CalendarRule cmp, byte category, DateTime point, DateTime arg)
	{
		return tracker.getRange(cmp, category, point.copy(), arg.copy());
	}
	
	/**
	 Gets the actual storage instance.
	 */
	private ItemAccess<PdfDocumentOptions> getItems()
	{
		return this.items;
	}
	
	/**
	 Gets an element at the specified position.
	 */
	final PdfDocumentOptions peekItem(int index)
	{
		return this.getItems().getAt(index);
	}
	
	/**
	 Adds items to the index.
	 */
	private void indexItems(NodeSequence<PdfDocumentOptions> coll)
	{
		Iterator<PdfDocumentOptions> iterator = coll.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				PdfDocumentOptions item = iterator.next();
				this.tracker.add(item);
			}
		}
		finally
		{
			if (Iterables.isInstance(iterator, CloseableIterator.class)) 
				((CloseableIterator) iterator).dispose();
		}
	}
	
	/**
	 Gets a value indicating whether this instance is read only.
	 */
	@Override
	public final boolean isReadOnly()
	{
		return false;
	}
	
	/**
	 Returns an enumerator able to list items.
	 */
	@Override
	public final Iterator<PdfDocumentOptions> iterator()
	{
		return this.getItems().getIterator();
	}
	
	/**
	 Notifies the change.
	 */
	private void notifyChange()
	{
		Runnable handler = this.getListener();
		if (handler != null)
		{
			handler.run();
		}
	}
	
	/**
	 Removes an item from the list.
	 */
	public final boolean removeItem2(PdfDocumentOptions item)
	{
		tracker.remove(item);
		if (!this.getItems().removeItem(item))
		{
			return false;
		}
		if (item != null)
		{
			item.setOwner(null);
		}
		this.notifyChange();
		return true;
	}
	
	/**
	 Removes the list item at the position.
	 */
	@Override
	final void removeItemAt(int index)
	{
		PdfDocumentOptions item = this.getItems().getAt(index);
		tracker.remove(item);
		item.setOwner(null);
		this.getItems().removeAt(index);
		this.notifyChange();
	}
	
	/**
	 Gets sub-collection of time points according to specified kind. INTERNAL USE ONLY
	 */
	ItemAccess<PdfDocumentOptions> selectItems(byte category, DateTime fromTime, DateTime toTime)
	{
		return tracker.select(category, fromTime.copy(), toTime.copy());
	}
	
	/**
	 Gets the number of elements contained in the .
	 */
	@Override
	public final int size()
	{
		return this.getItems().size();
	}
	
	/**
	 Gets the underlying storage.
	 */
	final ItemAccess<PdfDocumentOptions> getItemsRaw()
	{
		return items;
	}
	
	/**
	 Sorts the items with the given comparator.
	 */
	@Override
	public void sort(Comparator comp)
	{
		super.sort(comp);
	}
	
	/**
	 Peeks element of given index. INTERNAL USE ONLY
	 */
	@Override
	Object peekAt(int index)
	{
		return this.peekItem(index);
	}
	
	/**
	 Gets an element at the specified position.
	 */
	@Override
	public Object get(int index)
	{
		return this.getItem(index);
	}
	
	/**
	 Adds an object to the end of the list.
	 */
	@Override
	public boolean add(Object item)
	{
		return this.add3((PdfDocumentOptions) item);
	}
	
	/**
	 Orders items by start point; null items go last.
	 */
	static final class PositionComparator implements Comparator
	{
		/**
		 Compares two items by start point.
		 
		 @param x The first item.
		 @param y The second item.
		 @return The order of the first item relative to the second.
		 */
		public final int comparePositions(PdfDocumentOptions x, PdfDocumentOptions y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			else if (x == null)
			{
				return 1;
			}
			else if (y == null)
			{
				return -1;
			}
			return x.getStartPoint().compareTo(y.getStartPoint().copy());
		}
		@Override
		public int compare(Object x, Object y)
		{
			return this.comparePositions((PdfDocumentOptions) x, (PdfDocumentOptions) y);
		}
	}
}
