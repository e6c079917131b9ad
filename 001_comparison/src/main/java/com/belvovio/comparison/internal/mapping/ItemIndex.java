package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Fragment;
import com.belvovio.comparison.internal.core.shared.graphics.model.runtime.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.shared.graphics.lang.collections.generic.Dictionary;

/**
 * Provides thread-safe indexing for graphical elements.
 */
class ItemIndex
	implements Disposable
{
	/**
	 * Both maps are written together under the lock, so each index maps to one fragment and back.
	 * Indexes are dense and start at 0.
	 */
	private final Dictionary<Integer, Fragment> indexToItem;
	private final Dictionary<Fragment, Integer> itemToIndex;
	private final Object lock = new Object();
	private boolean disposed;

	/**
	 * Initializes a new instance of the ItemIndex class.
	 */
	ItemIndex() {
		this.indexToItem = new Dictionary<>();
		this.itemToIndex = new Dictionary<>();
	}

	/**
	 * Retrieves the element associated with the specified index.
	 * 
	 * @param index The element index
	 * @return The graphical element or null
	 */
	final Fragment getItem(int index)
	{
		synchronized (lock)
		{
			// A negative or too-large index returns null instead of throwing.
			return index >= 0 && index < indexToItem.size() 
				? indexToItem.get_Item(index) 
				: null;
		}
	}

	/**
	 * Disposes the object and suppresses finalization.
	 */
	@Override
	public final void dispose()
	{
		disposeCore(true);
		ColorProvider.suppressFinalize(this);
	}

	/**
	 * Retrieves or creates an index for the specified element.
	 * 
	 * @param item The graphical element
	 * @return The element index
	 */
	final int getOrAddIndex(Fragment item)
	{
		// A null fragment is never stored; -1 marks it.
		if (item == null)
			return -1;

		synchronized (lock)
		{
			if (itemToIndex.containsKey(item))
				return itemToIndex.get_Item(item).intValue();

			// The next index equals the current count, so after two fragments the third gets 2.
			int index = indexToItem.size();
			itemToIndex.addItem(item, Integer.valueOf(index));
			indexToItem.addItem(Integer.valueOf(index), item);
			return index;
		}
	}

	/**
	 * Removes all items from the index.
	 */
	final void clearAll()
	{
		synchronized (lock)
		{
			indexToItem.clear();
			itemToIndex.clear();
		}
	}

	/**
	 * Disposes resources.
	 * 
	 * @param disposing Dispose managed resources
	 */
	protected void disposeCore(boolean disposing)
	{
		// Only the first call has an effect.
		if (disposed)
			return;

		if (disposing)
			clearAll();

		disposed = true;
	}
}
