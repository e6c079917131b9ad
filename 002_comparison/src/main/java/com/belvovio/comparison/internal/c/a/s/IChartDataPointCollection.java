/*
 * Indexed chart points with a separate read-write data source type for X values, Y values, bubble
 * sizes and values.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartDataPointCollection extends IGenericCollection<IChartDataPoint>
{
	IChartDataPoint get_Item(int index);

	/**
	 * Overloads the get_Item name and maps a point back to an int, so Java picks this version or
	 * the index lookup according to the argument's type.
	 */
	int get_Item(IChartDataPoint point);


	int getDataSourceTypeForXValues();
	void setDataSourceTypeForXValues(int dataSourceTypeForXValues);


	int getDataSourceTypeForYValues();
	void setDataSourceTypeForYValues(int dataSourceTypeForYValues);


	int getDataSourceTypeForBubbleSizes();
	void setDataSourceTypeForBubbleSizes(int value);


	int getDataSourceTypeForValues();
	void setDataSourceTypeForValues(int dataSourceTypeForValues);

	/**
	 * Takes a long point index, unlike the int position that get_Item takes.
	 */
	IChartDataPoint getOrCreateDataPointByIdx(long pointIdx);
}
