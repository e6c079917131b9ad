/*
 * Lays out a header table, a row of series labels and a footer grid as child nodes. The header is
 * measured first, and its width sets how much room the series row gets. The footer is then sized
 * to the series width and the header height. When arranged, the series row sits at the top after
 * the spacing, the header lies below it, and the footer lies beside the header to its right.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class ChartLayoutGroup extends LayoutNode3
{
	private TableGrid footerLayout;
	private SeriesLayout seriesLayout;
	private TableLayout headerLayout;
	private AxisLayoutBase chart;

	ChartLayoutGroup(ChartModel context, AxisLayoutBase chartQuery)
	{
		chart = chartQuery;
		headerLayout = new TableLayout(context);
		seriesLayout = new SeriesLayout(context, chartQuery);
		footerLayout = new TableGrid(context, headerLayout);
		addChild(footerLayout);
		addChild(headerLayout);
		addChild(seriesLayout);
	}

	@Override
	protected void onLayout(ChartContext availableSize)
	{
		headerLayout.update(availableSize);

		// When the chart is an OutlineItem, the series row takes the chart's own width. Otherwise
		// it gets what the header leaves: an available width of 500 with a 120-wide header gives
		// 380.
		if (markLayoutDone())
		{
			seriesLayout.update(new ChartContext(chart.getWidth2(), availableSize.getHeight()));
		}
		else
		{
			seriesLayout.update(new ChartContext(availableSize.getWidth() - headerLayout.getWidth2(), availableSize.getHeight()));
		}

		footerLayout.update(new ChartContext(seriesLayout.getWidth2(), headerLayout.getHeight2()));

		setWidth(headerLayout.getWidth2() + seriesLayout.getWidth2());
		// The spacing is counted once, between the series row and the header, so a 40-high series
		// row and a 60-high header give 108 when the spacing is 8.
		setHeight(headerLayout.getHeight2() + seriesLayout.getHeight2() + getSpacing());
	}

	@Override
	protected void onArrange(ChartContext finalSize)
	{
		seriesLayout.setOffsetY(getSpacing());
		headerLayout.setOffsetY(seriesLayout.getHeight2() + getSpacing());
		seriesLayout.setOffsetX(headerLayout.getWidth2());
		footerLayout.setOffsetX(headerLayout.getWidth2());
		footerLayout.setOffsetY(seriesLayout.getHeight2() + getSpacing());
		// Children are marked dirty after their offsets change, so they are placed again on the
		// next pass.
		for (LayoutNode3 child : getChildren())
		{
			child.markDirty();
		}
	}

	@Override
	protected void onBoundsChanged(ChartContext oldSize)
	{}

	/**
	 * Despite its name, this only tests whether the chart is an OutlineItem and changes no state;
	 * both width and spacing depend on it.
	 */
	public final boolean markLayoutDone()
	{
		return BitOps.isInstance(chart, OutlineItem.class);
	}

	public final float getSpacing()
	{
		return markLayoutDone() ? 0.0f : 8.0f;
	}

	/**
	 * Returns the header width as a float, which is also the horizontal offset of the series row
	 * and the footer.
	 */
	public final float isEffectivelyVisible()
	{
		return headerLayout.getWidth2();
	}
}
