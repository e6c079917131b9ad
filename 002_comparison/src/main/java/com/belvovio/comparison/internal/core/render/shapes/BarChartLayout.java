package com.belvovio.comparison.internal.core.render.shapes;

/**
 * Performs layout calculation for bar chart element.
 * 
 */
class BarChartLayout extends CompositeLayout
{
	BarChartLayout(ChartGroup[] groups, AxisLayoutBase primaryValueAxis, AxisLayoutBase categoryAxis)
	{
		super(primaryValueAxis, categoryAxis);

		// create a bar series for each group
		for (ChartGroup group : groups)
		{
			BarSeriesLayout series=new BarSeriesLayout(this, group);
			children.addItem(series);
			addChild(series);
		}

		// Layout is marked done only after every series has been added.
		markLayoutDone();
	}
}
