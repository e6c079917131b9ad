/*
 * A category that can be bound to a data cell, read as a value, grouped by level and removed.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartCategory
{
	IChartDataCell getAsCell();
	void setAsCell(IChartDataCell cell);

	Object getValue();

	IChartCategoryLevelsManager getGroupingLevels();
	void remove();
}
