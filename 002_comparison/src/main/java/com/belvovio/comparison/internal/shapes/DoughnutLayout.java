/*
 * Lays out a doughnut chart as concentric rings, one ring per chart group, each drawn by its own
 * pie series layout added as a child. The constructor builds the rings from the groups. onLayout
 * gives each ring its inner radius and depth inside a centered square. onArrange then centers
 * every ring in the available bounds and marks it dirty.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.platform.lang.BitOps;

class DoughnutLayout extends LayoutNode3
{
	private final PieSeriesLayout2[] slices;
	private int holeSize;
	private int explosion;
	
	public final int getHoleSize()
	{
		return holeSize;
	}
	
	public DoughnutLayout(ChartGroup[] groups)
	{
		// Start angle and hole size come from the first group's series only; with no groups the
		// slice array is empty and explosion keeps its default of 0.
		if (groups.length > 0)
		{
			ChartSeries2 series = groups[0].getSeries();
			int startAngle = BitOps.castToInt(series.getFirstSliceAngle(), 8);
			holeSize = BitOps.castToInt(series.getDoughnutHoleSize(), 6);
			slices = new PieSeriesLayout2[groups.length];
			for (int i = 0; i < groups.length; i++)
			{
				ChartGroup group = groups[i];
				
				PieSeriesLayout2 sliceLayout;
				// Only the last, outermost ring carries the series explosion, and that value also
				// drives the shrink in onLayout; every inner ring gets -1.
				if (i == groups.length - 1)
				{
					this.explosion = group.getSeries().getExplosion();
					sliceLayout = new PieSeriesLayout2(startAngle, this.explosion, 
							group.getPoints().toArray(new SeriesPointFormat[0]));
				}
				else
				{
					sliceLayout = new PieSeriesLayout2(startAngle, -1, 
							group.getPoints().toArray(new SeriesPointFormat[0]));
				}
				
				this.slices[i] = sliceLayout;
				addChild(sliceLayout);
			}
		}
		else
			slices = new PieSeriesLayout2[0];
	}
	
	@Override
	protected void onLayout(ChartContext actualBounds)
	{
		BoundingRectangle b = ((BoundingRectangle)actualBounds).centerSquare();
		float radius = b.getWidth() / 2;
		float holeQuota = (float)holeSize / 100;
		float sliceQuota = 1 - holeQuota;
		float explosionQuota = (float)explosion / 100;
		// Example: width 200, hole 50 and explosion 25 give radius 100 and scale 0.8, so the hole
		// radius is 40; two rings are then 20 deep each, spanning 40 to 60 and 60 to 80, leaving
		// 20 free for explosion.
		float scale = 1 / (1 + explosionQuota);
		holeQuota *= scale;
		sliceQuota *= scale;
		float radiusOffset = radius * holeQuota;
		float sliceDepth = radius * sliceQuota / slices.length;
		
		for (PieSeriesLayout2 slice : slices)
		{
			slice.update(createSlice(radiusOffset, b, sliceDepth));
			radiusOffset += sliceDepth;
		}
	}
	
	@Override
	protected void onArrange(ChartContext actualBounds)
	{
		for (PieSeriesLayout2 slice : slices)
		{
			float dx = actualBounds.getWidth() - slice.getWidth2();
			float dy = actualBounds.getHeight() - slice.getHeight2();
			slice.setOffsetX(dx / 2);
			slice.setOffsetY(dy / 2);
			// The child's own update in onLayout cleared its dirty flag, so it is set again here
			// after the offsets change.
			slice.markDirty();
		}
	}
	
	private static RadialBounds createSlice(float radius, BoundingRectangle square, float sliceDepth)
	{
		// The inner radius is passed through unchanged, and the box is a square of side 2 *
		// (radius + depth) centered in the given square.
		float r = radius + sliceDepth;
		BoundingRectangle slice = square.centerWithin(2 * r, 2 * r);
		return new RadialBounds(radius, slice.getWidth(), slice.getHeight(), slice.getLeft(), slice.getTop());
	}
}
