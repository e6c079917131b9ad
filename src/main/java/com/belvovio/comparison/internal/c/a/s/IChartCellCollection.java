/*
 * Enumerable chart data cells with an address string, lookup by position, add and a count. Its
 * IGenericEnumerable is imported from a different package than the one the behavior collection
 * uses.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

public interface IChartCellCollection extends IGenericEnumerable<IChartDataCell>
{
	String getCellsAddress();

	IChartDataCell get_Item(int index);

	void add(IChartDataCell value);

	int getCount();
}
