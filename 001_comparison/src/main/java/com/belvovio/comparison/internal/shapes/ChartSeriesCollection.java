/*
 * Holds the ordered series of one chart. addSeries constructs a series, which numbers itself from
 * the existing siblings, then decides its axis, appends it and refreshes its style. The internal
 * add methods skip index numbering and take the axis from the caller; they then invalidate the
 * axes layout and either register the series with a registry or report it to the tracker. Removal
 * likewise invalidates the layout and notifies the tracker. getChartStyle lazily finds the style
 * holder above the parent chart.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.BaseEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ChartSeriesCollection extends ParentHolder<ChartNode> implements SeriesCollection
{
	private ChartHolder chartStyle;
	
	private final OwnedList<ChartSeries2> seriesList;
	
	ChartSeriesCollection(ChartNode chart)
	{
		super(chart);
		seriesList = new OwnedList<>(chart);
	}
	
	@Override
	public final ChartSeries2 getSeriesAt(int index)
	{
		return seriesList.get_Item(index);
	}
	
	@Override
	public final int size()
	{
		return seriesList.size();
	}
	
	/**
	 * The series is constructed before it is appended, so its sibling scan does not include
	 * itself. If the type cannot be combined with the chart, validation throws and nothing is
	 * added.
	 */
	@Override
	public final ChartSeries2 addSeries(int type)
	{
		ChartSeries chartSeries = new ChartSeries(this, type, false);
		chartSeries.assignSecondaryAxis(validateSeriesType(chartSeries));
		seriesList.addItem(chartSeries);
		chartSeries.refreshStyle();
		return chartSeries;
	}
	
	/**
	 * Returns the axis flag: false when the axes layout can place the type on the primary axis,
	 * true when only the secondary axis works, and it throws otherwise. Only the first existing
	 * series is compared for 2D versus 3D.
	 */
	private boolean validateSeriesType(ChartSeries newItem)
	{
		if (seriesList.size() > 0)
		{
			boolean flag = ChartTypeHelper.is3D(seriesList.get_Item(0).getType());
			for (int i = 1; i < seriesList.size(); i++)
			{
				ChartSeries2 chartSeries = seriesList.get_Item(i);
			}
			if (flag != ChartTypeHelper.is3D(newItem.getType()))
			{
				if (flag)
				{
					throw new ShapeException(StringUtil.concat("Cannot combine 2D and 3D chart types ", "(the series to be added is 2D and present series is/are 3D)."));
				}
				throw new ShapeException(StringUtil.concat("Cannot combine 2D and 3D chart types ", "(the series to be added is 3D and present series is/are 2D)."));
			}
		}
		if (((AxesLayout) getChartStyle().getAxesLayout()).canPlace(newItem.getType(), false))
		{
			return false;
		}
		if (((AxesLayout) getChartStyle().getAxesLayout()).canPlace(newItem.getType(), true))
		{
			return true;
		}
		throw new WriteContext2(StringUtil.concat("Some chart types cannot be combined with other chart types. Select a different chart type. ", "Details: axes composition of the series to be added is not combinable with present ", "axes composition in chart. So series of this type cannot be added to this chart. ", "Preferred axes composition for the series to be added is \"", ChartTypeHelper.getAxesCompositionName(ChartTypeHelper.getAxesComposition(newItem.getType())), "\"."));
	}
	
	/**
	 * Does nothing if the series is absent; index is measured after the series has been removed.
	 */
	final void moveSeries(int index, ChartSeries2 series)
	{
		if (seriesList.containsItem(series))
		{
			seriesList.removeItem(series);
			seriesList.insertItem(index, series);
		}
	}
	
	/**
	 * Skips index numbering and the combination checks. The axis comes from isOverlap, and the new
	 * series is registered in the registry of data instead of being reported to the tracker.
	 */
	final ChartSeries2 addAggregatedSeries(int chartType, SeriesAggregate data, boolean isOverlap)
	{
		ChartSeries chartSeries = new ChartSeries(this, chartType, true);
		chartSeries.assignSecondaryAxis(isOverlap);
		seriesList.addItem(chartSeries);
		((AxesLayout) getChartStyle().getAxesLayout()).invalidate();
		((SeriesRegistry) data.getRegistry()).register(chartSeries);
		return chartSeries;
	}
	
	final ChartSeries2 addSeriesToChart(int chartType, boolean secondaryAxis)
	{
		ChartSeries chartSeries = new ChartSeries(this, chartType, true);
		chartSeries.assignSecondaryAxis(secondaryAxis);
		seriesList.addItem(chartSeries);
		((AxesLayout) getChartStyle().getAxesLayout()).invalidate();
		((SeriesTracker) getChartStyle().getChartPart().getSeriesTracker()).onAdded(chartSeries);
		return chartSeries;
	}
	
	@Override
	public final int indexOf(ChartSeries2 series)
	{
		return seriesList.indexOf(series);
	}
	
	/**
	 * Throws when the series is absent; otherwise it removes it, invalidates the layout and
	 * reports the removal to the tracker.
	 */
	public final void removeSeries(ChartSeries2 series)
	{
		if (seriesList.indexOf(series) == -1)
		{
			throw new ArgumentException3("The value parameter was not found in the collection.");
		}
		seriesList.removeItem(series);
		((AxesLayout) getChartStyle().getAxesLayout()).invalidate();
		((SeriesTracker) getChartStyle().getChartPart().getSeriesTracker()).onRemoved((ChartSeries) series);
	}
	
	@Override
	public final void removeAt(int idx)
	{
		removeSeries(seriesList.get_Item(idx));
	}
	
	/**
	 * findParent fills the one-element array; a null result is looked up again on the next call.
	 */
	final ChartElement getChartStyle()
	{
		if (chartStyle == null)
		{
			ChartHolder[] holders = { chartStyle };
			ParentLookup.findParent(ChartHolder.class, parentValue, holders);
			chartStyle = holders[0];
		}
		return chartStyle;
	}
	
	@Override
	public final Enumerator<ChartSeries2> getSeriesEnumerator()
	{
		return seriesList.iterateItems();
	}
	
	@Override
	public final void copyTo(ArrayBase array, int index)
	{
		seriesList.copyTo(array, index);
	}
	
	/**
	 * No locking is done here; getSyncRoot simply returns the collection itself.
	 */
	@Override
	public final boolean isSynchronized()
	{
		return false;
	}
	
	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	/**
	 * Both getEnumerator and iterator return the same list enumerator that the series constructor
	 * uses for its sibling scan.
	 */
	@Override
	public BaseEnumerator getEnumerator() {
		return getSeriesEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getSeriesEnumerator();
	}
}
