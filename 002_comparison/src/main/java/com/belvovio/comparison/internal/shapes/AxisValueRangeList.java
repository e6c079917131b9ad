/*
 * Holds at most one AxisValueRange per axis and index pair. A lookup scans linearly and compares
 * the axis by reference, and a range is created only when no match is found.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

class AxisValueRangeList implements ElementList<AxisValueRange>
{
	private ItemList<AxisValueRange> items = new ItemList<AxisValueRange>();

	public AxisValueRange getOrCreate(LayoutNode2 axis, int index)
	{
		// The iterator is disposed in the finally block, so it is released both on an early return
		// and when the scan finds nothing.
		Iterator iterator = items.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				AxisValueRange item = (AxisValueRange) iterator.next();
				if (item.getAxis() == axis && item.getIndex() == index)
				{
					return item;
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		// The new range takes axis.getLimit(index) as its upper bound (min) and
		// axis.getValue(index) as its starting max.
		AxisValueRange newItem = new AxisValueRange(axis, index, axis.getLimit(index), axis.getValue(index));
		items.addItem(newItem);
		return newItem;
	}

	/**
	 * getEnumerator, getEnumeratorBase and iterator all return the same live iterator over the
	 * stored ranges.
	 */
	@Override
	public ItemEnumerator<AxisValueRange> getEnumerator()
	{
		return items.getIterator();
	}

	@Override
	public ItemIterator getEnumeratorBase()
	{
		return getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}
}
