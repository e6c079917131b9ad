/*
 * Exposes a chart's legend entries as an indexed collection that is rebuilt from the chart's
 * current series on every call. In per-point mode each entry belongs to a data point of the first
 * series. Otherwise every series gives one entry, followed by the entries of all trendlines.
 * get_Item picks the mode with SeriesHelper.hasSingleSeriesData. getCount instead uses
 * ChartWorkaround.requiresWorkaround or a pie-type check on the first series.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.util.Operators;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class LegendEntryCollection implements ILegendEntryCollection
{
	/**
	 * The owning chart; every lookup reads its series list afresh, so nothing is cached here.
	 */
	private Chart chart;

	LegendEntryCollection(Chart chart)
	{
		this.chart = chart;
	}

	@Override
	public final ILegendEntryProperties get_Item(int index)
	{
		// Per-point mode: index selects a data point of series 0, and that point's own legend
		// entry is returned.
		if (this.chart.getChartData().getSeries().size() > 0 && SeriesHelper.hasSingleSeriesData(this.chart.getChartData().getSeries()))
		{
			return ((ChartDataPoint)this.chart.getChartData().getSeries().get_Item(0).getDataPoints().get_Item(index)).getRelatedLegendEntry();
		}
		else
		{
			// series entries come first, trendline entries after them
			List<ILegendEntryProperties> result = new List<ILegendEntryProperties>();
			// Trendline entries are collected apart and appended after all series, e.g. series A
			// with trendline t1 and series B give the order A, B, t1.
			List<ILegendEntryProperties> trendlineLegendEntries = new List<ILegendEntryProperties>();
			Iterator seriesIterator = this.chart.getChartData().getSeries().iterator();
			try
			{
				while (seriesIterator.hasNext())
				{
					ChartSeries series = (ChartSeries)seriesIterator.next();
					result.addItem(series.getRelatedLegendEntry());

					if (series.getTrendLines() != null)
					{
						Iterator trendlineIterator = series.getTrendLines().iterator();
						try
						{
							while (trendlineIterator.hasNext())
							{
								trendlineLegendEntries.addItem(((Trendline)trendlineIterator.next()).getRelatedLegendEntry());
							}
						}
						finally
						{
							// Each iterator is disposed only if it implements IDisposable, and the
							// finally block does so even when the loop throws.
							if (Operators.is(trendlineIterator, IDisposable.class))
							{
								((IDisposable)trendlineIterator).dispose();
							}
						}
					}
				}
			}
			finally
			{
				if (Operators.is(seriesIterator, IDisposable.class))
				{
					((IDisposable)seriesIterator).dispose();
				}
			}
			result.addRange(trendlineLegendEntries);

			// No range check here; an index past the combined count is left to List.get_Item.
			return result.get_Item(index);

		}
	}

	@Override
	public int getCount()
	{
		// Counts the data points of the first series when a workaround applies or the first series
		// is a pie type.
		if (this.chart.getChartData().getSeries().size() > 0 && (ChartWorkaround.requiresWorkaround(this.chart) || ChartTypeCharacterizer.isChartTypePie(this.chart.getChartData().getSeries().get_Item(0).getType())))
			return this.chart.getChartData().getSeries().get_Item(0).getDataPoints().size();
		else
		{

			int numTrendlines = 0;
			for (IChartSeries series : this.chart.getChartData().getSeries())
			{
				if (series.getTrendLines() != null)
				{
					numTrendlines += series.getTrendLines().getCount();
				}
			}
			// Example: 3 series, one of them with 2 trendlines, gives 3 + 2 = 5 entries.
			return this.chart.getChartData().getSeries().size() + numTrendlines;
		}
	}
}
