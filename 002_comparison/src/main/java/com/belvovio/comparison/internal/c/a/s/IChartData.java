/*
 * Entry point to a chart's data: its workbook, its series and series groups, and primary and
 * secondary category collections. A read-write flag named for using the secondary categories sits
 * beside them, and the data source type is read-only.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartData
{
	/**
	 * Returns <see cref="IChartDataWorkbook"/> related to chart object.
	 */
	IChartDataWorkbook getChartDataWorkbook();

	IChartSeriesCollection getSeries();
	IChartSeriesGroupCollection getSeriesGroups();

	IChartCategoryCollection getCategories();
	boolean getUseSecondaryCategories();
	void setUseSecondaryCategories(boolean value);

	IChartCategoryCollection getSecondaryCategories();
	int getDataSourceType();
}
