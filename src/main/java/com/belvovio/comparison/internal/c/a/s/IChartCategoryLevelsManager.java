package com.belvovio.comparison.internal.c.a.s;

/**
 * Returns the data cell at a grouping level and sets the grouping value for a level.
 */
public interface IChartCategoryLevelsManager
{
	IChartDataCell get_Item(int level);

	void setGroupingItem(int level, Object value);
}
