/*
 * Presents the values of a TrackedMap's backing map as an ICollectionView. Every call reads the
 * owner's source map, so the view tracks later changes instead of holding a copy. Iteration wraps
 * the source value collection, and removing through it deletes the matching entry from that map.
 * Duplicate values appear once per entry.
 */
package com.belvovio.comparison.internal.collections.mapview;

import com.belvovio.comparison.internal.common.framework.shapes.base.ItemIterator;
import com.belvovio.comparison.internal.common.framework.shapes.base.ICollectionView;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.ArrayHelper;

import java.util.Iterator;

class TrackedValueCollection implements ICollectionView
{


	/**
	 * One iterator is created at construction. Each getItemIterator call uses its own fresh
	 * iterator over the current values. No version check is done here.
	 */
	private Iterator valueIterator;
	/**
	 * Map whose source is read on every call; this view stores no values itself.
	 */
	final TrackedMap owner;

	TrackedValueCollection(TrackedMap owner)
	{
		this.owner = owner;
		valueIterator = this.owner.source.values().iterator();
	}

	@Override
	public int size()
	{
		return owner.size();
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public void copyTo(ArrayHelper array, int index)
	{
		// Values go into consecutive slots from index upward, in the source's value order; two
		// values with index 0 fill slots 0 and 1.
		for (Object val : owner.source.values())
		{
			array.setValue(val, index++);
		}
	}

	@Override
	public ItemIterator getItemIterator()
	{
		return new ItemIterator()
		{
			// Created anew for each call, so separate iterators advance independently from the
			// first value.
			private final Iterator valueIterator = owner.source.values().iterator();

			@Override
			public Object next()
			{
				return valueIterator.next();
			}

			@Override
			public boolean hasNext()
			{
				return valueIterator.hasNext();
			}

			@Override
			public void remove()
			{
				// Removing a value through this iterator deletes its whole entry from the source
				// map.
				valueIterator.remove();
			}
		};
	}

	@Override
	public Iterator iterator()
	{
		// for-each loops over this view therefore walk the values.
		return getItemIterator();
	}
}
