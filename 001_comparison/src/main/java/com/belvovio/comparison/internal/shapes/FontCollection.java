package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.core.api.shapes.system.array.DelegateBase;

import java.util.Iterator;

/**
 * An ordered list of font ranges. Change notices go to the owner handler only when one is set.
 */
public class FontCollection implements FontCollectionBase
{
	abstract static class ChangeHandler extends DelegateBase
	{
		public abstract void onChanged();
	}

	private ChangeHandler owner = null;
	private ItemList<FontRange> items = new ItemList<FontRange>();

	/**
	 * Count of items in the collection
	 * @return Count of items in the collection
	 */
	@Override
	public final int size()
	{
		return items.size();
	}

	/**
	 * Returns an object that can be used to iterate through the collection
	 * @return Returns an object that can be used to iterate through the collection
	 */
	@Override
	public final Enumerator<FontRange> getEnumerator()
	{
		return items.getEnumerator();
	}

	/**
	 * Inserts the array's items at index; no change notification is raised.
	 */
	@Override
	public final void add(ArrayBase items, int index)
	{
		this.items.insert(items, index);
	}

	/**
	 * The collection is not synchronized. Callers that need a lock use getSyncRoot, which is the
	 * collection itself.
	 */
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

	final void notifyChanged()
	{
		if (owner != null)
		{
			owner.onChanged();
		}
	}

	/**
	 * Both views return the list's enumerator.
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
