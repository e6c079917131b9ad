package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * Trendlines are kept in the order they were added. This class offers no way to remove one.
 */
public class TrendlineCollection implements ITrendlineCollection, IShapeParent
{
	private List<ITrendline> items = new List<ITrendline>();
	private ChartSeries parentSeries;

	/// <summary>
	/// Initializes a new instance of the <see cref="TrendlineCollection"/> class.
	/// </summary>
	/// <param name="parentImmediate">The parent immediate.</param>
	TrendlineCollection(ChartSeries parentImmediate)
	{
		parentSeries = parentImmediate;
	}

	/// <summary>
	/// Adds the specified trendline type.
	/// </summary>
	/// <param name="trendlineType">Type of the trendline.</param>
	/// <returns> ITrendline.</returns>
	@Override
	public final ITrendline add(int trendlineType)
	{
		// The trendline is built with this collection as parent so its chart lookup can walk up
		// through here to the series. The type is set after construction, replacing the default of
		// Linear.
		Trendline item = new Trendline(this);
		item.setTrendlineType(trendlineType);
		items.addItem(item);
		return item;
	}

	/// <summary>
	/// Gets the <see cref="ITrendline"/> at the specified index.
	/// </summary>
	@Override
	public final ITrendline get_Item(int index)
	{
		return items.get_Item(index);
	}

	/// <summary>
	/// Gets the parent immediate.
	/// </summary>
	/// <value>The parent immediate.</value>
	@Override
	public final IShapeParent getParent_Immediate()
	{
		return parentSeries;
	}

	/// <summary>
	/// Returns an enumerator that iterates through the collection.
	/// </summary>
	@Override
	public final IGenericEnumerator<ITrendline> iterator()
	{
		return items.iterator();
	}

	/// <summary>
	/// Gets the number of elements contained in the <see cref="ITrendlineCollection"/>.
	/// Read-only integer
	/// </summary>
	@Override
	public final int getCount()
	{
		return items.size();
	}
}
