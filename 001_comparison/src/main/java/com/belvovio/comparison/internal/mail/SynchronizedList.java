package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.engine.formats.mail.system.collections.generic.IIterable;

import java.util.Iterator;

/**
 * Item list whose changes are synchronized on its own lock object.
 */
public final class SynchronizedList extends ItemList implements IEnumerable<ParseState>, IIterable<ParseState>, IItemCollection<ParseState>
{
	private final Object syncRoot2 = new Object();

	public SynchronizedList()
	{
	}

	public SynchronizedList(ParseState... initArray)
	{
		addRange(ArrayUtils.toIterable(initArray));
	}

	/**
	 * Adds a range of items
	 * 
	 * @param initArray items to add, may be null
	 */
	public final void addRange(IIterable<ParseState> initArray)
	{
		if (initArray != null)
		{
			Iterator iterator = initArray.iterator();
			while (iterator.hasNext())
			{
				add((ParseState) iterator.next());
			}
		}
	}

	/**
	 * Adds an item to this collection
	 * 
	 * @param item item to add
	 */
	public final void add(ParseState item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		synchronized (getSyncRoot())
		{
			addUnchecked(item);
		}
	}

	private void addUnchecked(ParseState item)
	{
		super.addItem(item);
	}

	private void removeAtUnchecked(int index)
	{
		super.removeAt(index);
	}

	/**
	 * Removes an item at specified index.
	 * 
	 * @param index index of the item
	 */
	@Override
	public final void removeAt(int index)
	{
		if (index < 0 || index >= size())
		{
			throw new ArgumentOutOfRangeException("Parameter '{0}' is out of range", StringDecoder.decode(new byte[] {}));
		}

		synchronized (getSyncRoot())
		{
			removeAtUnchecked(index);
		}
	}

	/**
	 * Gets the object which can be used to synchronize access to the
	 * collection.
	 * 
	 * @return the lock object
	 */
	@Override
	public final Object getSyncRoot()
	{
		return syncRoot2;
	}
}
