package com.belvovio.comparison.internal.c.a.s;

/**
 * Series collection with lookup by position and the reverse lookup, which returns a series' index.
 */
public interface IChartSeriesCollection extends IGenericCollection<IChartSeries>
{
	IChartSeries get_Item(int index);

	int indexOf(IChartSeries series);
}
