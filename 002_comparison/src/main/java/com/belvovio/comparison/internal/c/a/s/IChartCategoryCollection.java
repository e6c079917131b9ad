/*
 * Indexed category collection that adds a category from a data cell or a plain value, removes one
 * by index, and reports its grouping level count.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartCategoryCollection extends IGenericCollection<IChartCategory>
{
	IChartCategory get_Item(int index);

	boolean getUseCells();
	void setUseCells(boolean value);

	int getGroupingLevelCount();

	IChartCategory add(IChartDataCell cell);
	IChartCategory add(Object value);
	void removeAt(int index);
}
