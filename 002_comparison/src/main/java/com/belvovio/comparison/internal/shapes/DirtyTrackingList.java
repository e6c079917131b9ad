/*
 * An ItemList that calls setActive(false) on its chart context after every add or insert and
 * before every remove, so any change to the list marks that context. The constructor rejects null,
 * and the source must be a ChartCategoryContext or the cast fails.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;

class DirtyTrackingList<T> extends ItemList<T>
{
	private ChartCategoryContext chartData;

	public DirtyTrackingList(ChartSource chartData)
	{
		if (chartData == null)
		{
			throw new NullArgumentException("chartData argument can't be null");
		}
		this.chartData = (ChartCategoryContext)chartData;
	}

	@Override
	public final void addItem(T item)
	{
		super.addItem(item);
		this.chartData.setActive(false);
	}

	@Override
	public final boolean removeItem(T item)
	{
		// The flag is cleared before removal, so it is cleared even when the item is not found and
		// the method returns false.
		this.chartData.setActive(false);
		return super.removeItem(item);
	}

	@Override
	public final void insertItem(int index, T item)
	{
		super.insertItem(index, item);
		this.chartData.setActive(false);
	}
}
