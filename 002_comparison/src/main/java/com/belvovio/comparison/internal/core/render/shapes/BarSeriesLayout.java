/*
 * Lays out one series of bars. The constructor adds one bar child per scale-holder point, in point
 * order. onLayout sizes each bar from its value, the value axis range and the category width.
 * onArrange then places each bar in its category band by series index, gap and overlap, and marks
 * the children dirty. Both read the chart's first member as the value axis and its second as the
 * category axis.
 */
package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.core.render.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.core.render.shapes.collections.generic.ItemList;

/**
 * Performs layout calculation for a series of bar chart groups.
 * 
 */
class BarSeriesLayout extends StackedSeries
{
	/**
	 * Kept parallel to points: bar i belongs to point i, which onLayout relies on when it indexes
	 * both lists with the same counter.
	 */
	protected ItemList<BarPointLayout> bars = new ItemList<BarPointLayout>();

	BarSeriesLayout(CompositeLayout chart, ChartGroup group)
	{
		super(chart, group);

		for (int i = 0; i < this.points.size(); i++)
		{
			BarPointLayout bar=new BarPointLayout(this.points.get_Item(i)); 
			bars.addItem(bar);
			addChild(bar);
		}
	}

	@Override
	protected void onLayout(ChartContext context)
	{
		setWidth(context.getWidth());
		setHeight(context.getHeight());

		ValueScaleCalculator valueScale = BitOps.<ValueScaleCalculator>cast(getChart().first, ValueScaleCalculator.class);

		float columnWidth;
		float columnHeight;

		for (int i = 0; i < this.points.size(); i++)
		{
			PointScaleHolder point = this.points.get_Item(i);

			columnHeight = 0;
			if (AxisTypes.isPercentStacked(getOwner().getOptions().getType()))
			{
				// Percent stacking: the value as a percent of sumPreviousValues(i), scaled by axis
				// range to pixels. Value 30 with a sum of 120 gives 25; on a 0..100 axis and
				// height 200 that is 50.
				columnHeight = (float)(100.0 * com.belvovio.comparison.internal.core.render.shapes.base.system.MathHelper.toDouble(point.getPoint().getValue()) / sumPreviousValues(i));
				columnHeight = columnHeight / (float)(valueScale.getMaximum() - valueScale.getMinimum()) * getHeight2();
			}
			else
			{
				// Plain value over axis range times height: value 50 on a 0..200 axis with height
				// 400 gives 100.
				columnHeight = (float)com.belvovio.comparison.internal.core.render.shapes.base.system.MathHelper.toDouble(point.getPoint().getValue());
				columnHeight /= (float)(valueScale.getMaximum() - valueScale.getMinimum());
				columnHeight *= getHeight2();
			}

			// Band width is split among n series minus overlap shares plus one gap. Width 100, two
			// series, overlap 0, gap 1.5 gives 100 / 3.5, about 28.57.
			columnWidth = BitOps.cast(getChart().second, AxisLabelLayout.class).getCategoryWidth() / (getChart().children.size() - getOverlapRatio() * (getChart().children.size() - 1) + getGapRatio());

			this.bars.get_Item(i).update(new ChartContext(columnWidth, columnHeight));
		}
	}

	@Override
	protected void onArrange(ChartContext context)
	{
		float bandWidth = BitOps.cast(getChart().second, AxisLabelLayout.class).getCategoryWidth();
		float overlap;
		float offsetX;

		for (int i = 0; i < bars.size(); i++)
		{
			// A negative scale moves the offset up by the bar height, so the bar hangs down from
			// the value offset instead of rising from it.
			if (bars.get_Item(i).getScale() < 0)
			{
				bars.get_Item(i).setOffsetY(getChart().first.computeValueOffset(bars.get_Item(i).getScale()) - bars.get_Item(i).getHeight2());
			}
			else
			{
				bars.get_Item(i).setOffsetY(getChart().first.computeValueOffset(bars.get_Item(i).getScale()));
			}

			overlap = bars.get_Item(i).getWidth2() * getOverlapRatio();

			// Band start plus half a gap plus one step per earlier series. Band 100, i 1, width
			// 28.57, gap 1.5, series index 1, overlap 0 gives 100 + 21.43 + 28.57 = 150.
			offsetX = bandWidth * i + bars.get_Item(i).getWidth2() * getGapRatio() / 2 + getChart().children.indexOf(this) * (bars.get_Item(i).getWidth2() - overlap);

			if (getChart().second.getModel().getSettings().isPlotOrderReversed())
			{
				// Reversed plot order mirrors the bar within the series width, keeping its left
				// edge on the left.
				offsetX = getWidth2() - offsetX - bars.get_Item(i).getWidth2();
			}

			bars.get_Item(i).setOffsetX(offsetX);
		}

		// Dirty children recompute their geometry on their next update.
		for (LayoutNode3 item : getChildren())
		{
			item.markDirty();
		}
	}

	protected final float getGapRatio()
	{
		// Both options are percentages, so a gap width of 150 becomes 1.5.
		return getOwner().getOptions().getGapWidth() / 100.0f;
	}

	protected final float getOverlapRatio()
	{
		return getOwner().getOptions().getOverlap() / 100.0f;
	}
}
