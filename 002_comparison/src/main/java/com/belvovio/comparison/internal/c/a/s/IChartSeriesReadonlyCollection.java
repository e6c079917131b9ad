package com.belvovio.comparison.internal.c.a.s;

/**
 * Series collection that declares only lookup by position, with no add or remove.
 */
public interface IChartSeriesReadonlyCollection extends IGenericCollection<IChartSeries>
{
	IChartSeries get_Item(int index);
}
