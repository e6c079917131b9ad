package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

/**
 * An ordered list of font pairs. It is not synchronized; getSyncRoot returns the collection itself
 * for callers that need to lock.
 */
public class FontPairCollection implements FontPairCollectionBase
{
	private final ItemList<FontPairBase> pairs = new ItemList<FontPairBase>();

	/**
	 * Count of items in the collection.
	 * @return Count of items in the collection.
	 */
	@Override
	public final int size()
	{
		return pairs.size();
	}

	/**
	 * Returns an object that can be used to iterate through the collection.
	 * @return Returns an object that can be used to iterate through the collection.
	 */
	@Override
	public final Enumerator<FontPairBase> getEnumerator()
	{
		return pairs.getEnumerator();
	}

	/**
	 * Inserts the array's items starting at index.
	 */
	@Override
	public final void add(ArrayBase items, int index)
	{
		pairs.insert(items, index);
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	/**
	 * Both views return the same enumerator as getEnumerator.
	 */
	@Override
	public Iterable asEnumerable()
	{
		return getEnumerator();
	}
	
	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}
}
