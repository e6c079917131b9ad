package com.belvovio.comparison.internal.c.a.s;

/**
 * A chart component with a type, a secondary-axis flag, read-only series, gap width and depth,
 * up-down bars and pie split points.
 */
public interface IChartSeriesGroup extends IChartComponent
{
	int getType();

	boolean getPlotOnSecondAxis();

	IChartSeriesReadonlyCollection getSeries();

	IChartSeries get_Item(int index);

	IUpDownBarsManager getUpDownBars();

	int getGapWidth();

	int getGapDepth();

	IPieSplitCustomPointCollection getPieSplitCustomPoints();
}
