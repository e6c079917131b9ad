/*
 * Presents the keys of a TrackedMap's backing map as an ICollectionView. Each call reads the
 * owner's source map again, so the view always reflects the map's current contents. Iterators come
 * from the source key set, so removing through them deletes the whole entry from that map.
 */
package com.belvovio.comparison.internal.collections.mapview;

import com.belvovio.comparison.internal.common.framework.shapes.base.ItemIterator;
import com.belvovio.comparison.internal.common.framework.shapes.base.ICollectionView;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.ArrayHelper;

import java.util.Iterator;

class TrackedKeyCollection implements ICollectionView
{


	/**
	 * One iterator is created at construction; each getItemIterator call uses its own fresh
	 * iterator over the current keys. No version check is done here.
	 */
	private Iterator keyIterator;
	/**
	 * Map whose source is read on every call; the view holds no keys of its own.
	 */
	final TrackedMap owner;

	TrackedKeyCollection(TrackedMap owner)
	{
		this.owner = owner;
		keyIterator = this.owner.source.keySet().iterator();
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
		// Keys are written one per slot from index upward, in key-set order; three keys with index
		// 2 fill slots 2, 3 and 4.
		for (Object key : owner.source.keySet())
		{
			array.setValue(key, index++);
		}
	}

	@Override
	public ItemIterator getItemIterator()
	{
		// This local iterator hides the field, so each call starts again at the first key,
		// independent of any other iterator.
		final Iterator keyIterator = owner.source.keySet().iterator();
		return new ItemIterator()
		{
			@Override
			public Object next()
			{
				return keyIterator.next();
			}

			@Override
			public boolean hasNext()
			{
				return keyIterator.hasNext();
			}

			@Override
			public void remove()
			{
				keyIterator.remove();
			}
		};
	}

	@Override
	public Iterator iterator()
	{
		// for-each loops over this view therefore walk the keys.
		return getItemIterator();
	}
}
