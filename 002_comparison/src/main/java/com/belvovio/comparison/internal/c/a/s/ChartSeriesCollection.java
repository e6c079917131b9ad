package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

/**
 * Represents collection of chart series of a chart data.
 */
public class ChartSeriesCollection implements IChartSeriesCollection, ParentElement
{
	private ChartData parent;

	@Override
	public final ParentElement getParent_Immediate()
	{
		return this.parent;
	}

	private Chart chart;

	final IChart getChart()
	{
		if (this.chart == null)
		{
			Chart[] tempRefChart = new Chart[]{
				this.chart
			        };
			ComponentResolver.findParent(Chart.class, this.parent, tempRefChart);
			this.chart = tempRefChart[0];
		}
		return this.chart;
	}

	private ChartCategoryList<IChartSeries> seriesList;

	/**
	 * Gets the element at the specified index.
	 */
	public final IChartSeries get_Item(int index)
	{
		return seriesList.get_Item(index);
	}

	/**
	 * Gets the number of elements actually contained in the collection.
	 */
	public final int size()
	{
		return seriesList.size();
	}

	ChartSeriesCollection(ChartData parentImmediate)
	{
		parent = parentImmediate;
		seriesList = new ChartCategoryList<>(parentImmediate);
	}

	/**
	 * Adds new series to specified series group.
	 */
	final IChartSeries addSeriesToGroup(int type, IChartSeriesGroup group, boolean plotOnSecondAxis)
	{
		// Passes true, so no style index is assigned. The series is added to the list before the
		// axes are refreshed so the refresh includes it.
		ChartSeries series = new ChartSeries(this, type, true);
		series.setPlotOnSecondAxis(plotOnSecondAxis);
		seriesList.addItem(series);
		((AxesManager) getChart().getAxes()).refresh();
		((GroupSeriesList) group.getSeries()).addSeries(series);
		return series;
	}

	/**
	 * Adds new series to the end of collection.
	 */
	final IChartSeries addSeries(int type, boolean plotOnSecondAxis)
	{
		// Unlike addSeriesToGroup, the series group is chosen by the group collection, not by the
		// caller.
		ChartSeries series = new ChartSeries(this, type, true);
		series.setPlotOnSecondAxis(plotOnSecondAxis);
		seriesList.addItem(series);
		((AxesManager) getChart().getAxes()).refresh();
		((SeriesGroupCollection) getChart().getChartData().getSeriesGroups()).placeSeries(series);
		return series;
	}

	public final int indexOf(IChartSeries value)
	{
		return seriesList.indexOf(value);
	}

	/**
	 * Returns an enumerator that iterates through the collection.
	 */
	public final IGenericEnumerator<IChartSeries> iterator()
	{
		return seriesList.iterator();
	}

	public final void copyTo(ArrayTarget array, int index)
	{
		seriesList.copyTo(array, index);
	}

	/**
	 * No locking is done. getSyncRoot returns the collection itself for callers that want to lock
	 * on it.
	 */
	public final boolean isSynchronized()
	{
		return false;
	}

	public final Object getSyncRoot()
	{
		return this;
	}
}
