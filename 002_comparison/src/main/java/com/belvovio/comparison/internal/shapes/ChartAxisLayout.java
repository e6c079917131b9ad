/*
 * Sizes and places a chart's axes, their tick layouts, axis titles, an optional data table and
 * grid lines, all as child nodes of one layout node. The constructor builds at most one primary
 * and one secondary X/Y axis pair from the chart groups and links each axis to the other axis of
 * its pair as parent axis. It then adds titles and the data table. onLayout measures the titles
 * first, sizes the axes for either an automatic or a fixed plot-area location, and in the
 * automatic case runs beginLayout five times. onArrange then sets every offset and adds the grid
 * lines. Margins are recomputed on each getMargin call from the children's current sizes, so each
 * measuring step feeds the next.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.InvalidPathException;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.util.Iterator;

/**
 * Owns up to four axis nodes, each with a matching tick layout and an optional title. buildAxes
 * always sets an axis field and its Layout field together, so code that finds an axis non-null
 * uses its tick layout without a check.
 */
class ChartAxisLayout extends LayoutNode3
{
	/**
	 * The primary pair is built from the layout model's left and right axis models, the secondary
	 * pair from its bottom and top models. Any of them stays null when no chart group needs it.
	 */
	private AxisLayoutBase primaryAxisX;
	private AxisLayoutBase primaryAxisY;
	private AxisLayoutBase secondaryAxisX;
	private AxisLayoutBase secondaryAxisY;
	private AxisTickLayout primaryAxisXLayout;
	private AxisTickLayout primaryAxisYLayout;
	private AxisTickLayout secondaryAxisXLayout;
	private AxisTickLayout secondaryAxisYLayout;
	/**
	 * A title is created only for an axis whose model reports a title, so a non-null title implies
	 * that its axis is non-null.
	 */
	private com.belvovio.comparison.internal.shapes.AxisTitleLayout primaryAxisXTitle;
	private com.belvovio.comparison.internal.shapes.AxisTitleLayout primaryAxisYTitle;
	private com.belvovio.comparison.internal.shapes.AxisTitleLayout secondaryAxisXTitle;
	private com.belvovio.comparison.internal.shapes.AxisTitleLayout secondaryAxisYTitle;
	private ChartLayout2 chartModel;
	/**
	 * Null unless the chart has a data table. When set, it is bound to primaryAxisY or
	 * primaryAxisX depending on the first chart group's axis kind.
	 */
	private ChartLayoutGroup dataTableLayout;
	/**
	 * Space added after each axis title in getTitleExtent.
	 */
	private float labelGap = 2f;
	/**
	 * When two titles of the same orientation share a side, the gap between them grows from
	 * labelGap to maxGap; getTitleExtent adds the difference.
	 */
	private float maxGap = 8f;

	final AxisLayoutBase getPrimaryAxisX()
	{
		return this.primaryAxisX;
	}

	final AxisLayoutBase getPrimaryAxisY()
	{
		return this.primaryAxisY;
	}

	final AxisLayoutBase getSecondaryAxisX()
	{
		return this.secondaryAxisX;
	}

	final AxisLayoutBase getSecondaryAxisY()
	{
		return this.secondaryAxisY;
	}

	public ChartAxisLayout(ChartLayout2 model)
	{
		// Axes must exist before createTitles runs, because titles are made only for existing
		// axes. The data table is added after the axes and titles.
		this.chartModel = model;
		this.buildAxes(this.chartModel.getLayoutModel());
		this.createTitles();
		if (this.chartModel.getLayoutModel().getChart().hasDataTable())
		{
			// Axis kind 3 is the case where buildAxes makes the Y axis the category axis, so the
			// data table follows primaryAxisY; every other kind ties it to primaryAxisX. Only the
			// first chart group decides.
			if (com.belvovio.comparison.internal.shapes.AxisTypes.toAxisKind(((ChartGroup) this.chartModel
					.getLayoutModel().getChartGroups().get_Item(0)).getSettings().getType()) == 3)
			{
				this.dataTableLayout = new ChartLayoutGroup(this.chartModel.getLayoutModel().getDataTable(), this.primaryAxisY);
			}
			else
			{
				this.dataTableLayout = new ChartLayoutGroup(this.chartModel.getLayoutModel().getDataTable(), this.primaryAxisX);
			}

			this.addChild(this.dataTableLayout);
		}

	}

	@Override
	@SuppressWarnings("incomplete-switch")
	protected void onLayout(com.belvovio.comparison.internal.shapes.ChartContext availableSpace)
	{
		// The argument must be a BoundingRectangle, or the cast throws ClassCastException. Titles
		// are measured first because both layout paths read title extents from their sizes.
		BoundingRectangle rect = (BoundingRectangle) availableSpace;
		this.positionTitles(rect);
		// Automatic placement subtracts titles and axes from the whole rectangle; fixed placement
		// takes the plot size from the chart model's plot area.
		if (BitOps.castTo(this.chartModel.getLayoutModel().getChart().getPlotArea(), com.belvovio.comparison.internal.shapes.Placement.class)
				.isLocationAutocalculated())
		{
			this.layoutAutoLocation(rect);
		}
		else
		{
			this.layoutFixedLocation(rect);
		}

		if (this.dataTableLayout != null)
		{
			// The data table is measured against the full available space before the margin passes
			// below read its height.
			this.dataTableLayout.update(availableSpace);
		}

		if (BitOps.castTo(this.chartModel.getLayoutModel().getChart().getPlotArea(), com.belvovio.comparison.internal.shapes.Placement.class)
				.isLocationAutocalculated())
		{
			int index = 0;

			// several passes so that margins and axis sizes settle
			while (index < 5)
			{
				this.beginLayout(availableSpace);
				++index;
			}

			// In automatic mode the node fills the whole available space, and the plot gets what
			// remains after the margins, as computePlotSize shows.
			this.setWidth(availableSpace.getWidth());
			this.setHeight(availableSpace.getHeight());
		}
		else
		{
			// clampToBounds returns the plot position and size through one-element arrays, and the
			// copies read the results back. Only the size is used here.
			FloatPoint point = new FloatPoint();
			SizeF size = new SizeF();
			FloatPoint[] pos = new FloatPoint[] {point};
			SizeF[] area = new SizeF[] {size};
			this.chartModel.clampToBounds(this.chartModel.getLayoutModel().getChart().getPlotArea(), pos, area);
			pos[0].copyTo(point);
			area[0].copyTo(size);
			float x = size.getWidth();
			float y = size.getHeight();
			// The node is the plot size grown by the margins. For example, a 300×200 plot with
			// left 40, right 10, top 5 and bottom 30 gives 350×235.
			this.setWidth(x + this.getMargin(1) + this.getMargin(2));
			this.setHeight(y + this.getMargin(3) + this.getMargin(0));
		}

	}

	@SuppressWarnings("incomplete-switch")
	final com.belvovio.comparison.internal.shapes.ChartContext computePlotSize()
	{
		// Reverses the sizing in onLayout by removing the four margins from the node size. For
		// example, 400×300 with left 50, right 10, top 5 and bottom 40 leaves 340×255. The result
		// is not clamped, so margins larger than the node give negative sizes.
		float width = this.getWidth2() - this.getMargin(1) - this.getMargin(2);
		float height = this.getHeight2() - this.getMargin(3) - this.getMargin(0);
		return new com.belvovio.comparison.internal.shapes.ChartContext(width, height);
	}

	@SuppressWarnings("incomplete-switch")
	private void layoutFixedLocation(BoundingRectangle rect)
	{
		// Y axes and their tick layouts get the full rectangle width with the plot height, and X
		// axes get the plot width with the full rectangle height. Unlike layoutAutoLocation, no
		// space is subtracted from one axis to the next.
		float width = rect.getWidth();
		float height = rect.getHeight();
		FloatPoint point = new FloatPoint();
		SizeF size = new SizeF();
		FloatPoint[] pos = new FloatPoint[] {point};
		SizeF[] area = new SizeF[] {size};
		this.chartModel.clampToBounds(this.chartModel.getLayoutModel().getChart().getPlotArea(), pos, area);
		pos[0].copyTo(point);
		area[0].copyTo(size);
		float x = size.getWidth();
		float y = size.getHeight();
		if (this.primaryAxisY != null)
		{
			this.primaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(width, y));
			this.primaryAxisYLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(width,
					y));
		}

		if (this.primaryAxisX != null)
		{
			this.primaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(x, height));
			this.primaryAxisXLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(x, height));
		}

		if (this.secondaryAxisX != null)
		{
			this.secondaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(x, height));
			this.secondaryAxisXLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(x,
					height));
		}

		if (this.secondaryAxisY != null)
		{
			this.secondaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(width, y));
			this.secondaryAxisYLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					width, y));
		}

	}

	private void layoutAutoLocation(BoundingRectangle rect)
	{
		// Starts from the rectangle minus the title bands on all four sides, then shrinks the
		// space as each axis is measured. Primary Y takes width, then each X axis takes height,
		// and secondary Y gets what is left. For example, width 500 minus title extents 20 and 0
		// is 480; a primary Y axis 40 wide leaves 440 for the X axes. Only the axes are measured
		// here; beginLayout sizes the tick layouts later.
		float width = rect.getWidth() - this.getTitleExtent(1) - this.getTitleExtent(2);
		float height = rect.getHeight() - this.getTitleExtent(3) - this.getTitleExtent(0);
		if (this.primaryAxisY != null)
		{
			this.primaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(width,
					height));
			width -= this.primaryAxisY.getWidth2();
		}

		if (this.primaryAxisX != null)
		{
			this.primaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(width, height));
			height -= this.primaryAxisX.getHeight2();
		}

		if (this.secondaryAxisX != null)
		{
			this.secondaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(width,
					height));
			height -= this.secondaryAxisX.getHeight2();
		}

		if (this.secondaryAxisY != null)
		{
			this.secondaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(width,
					height));
		}

	}

	@SuppressWarnings("incomplete-switch")
	private float getAxisExtent(int side)
	{
		// Returns MathHelper.max of the primary and secondary value for one side, with a missing
		// axis counting as 0. Sides 0 and 3 read the Y axes' leftOffset and rightOffset; sides 1
		// and 2 read the X axes' leftOffset and rightOffset. Any other side leaves both values at
		// 0.
		float primaryVal = (float) 0.0;
		float secondaryVal = (float) 0.0;
		switch (side)
		{
			case 0:
				primaryVal = this.primaryAxisY == null ? (float) 0.0 : this.primaryAxisY.leftOffset;
				secondaryVal = this.secondaryAxisY == null ? (float) 0.0 : this.secondaryAxisY.leftOffset;
				break;
			case 1:
				primaryVal = this.primaryAxisX == null ? (float) 0.0 : this.primaryAxisX.leftOffset;
				secondaryVal = this.secondaryAxisX == null ? (float) 0.0 : this.secondaryAxisX.leftOffset;
				break;
			case 2:
				primaryVal = this.primaryAxisX == null ? (float) 0.0 : this.primaryAxisX.rightOffset;
				secondaryVal = this.secondaryAxisX == null ? (float) 0.0 : this.secondaryAxisX.rightOffset;
				break;
			case 3:
				primaryVal = this.primaryAxisY == null ? (float) 0.0 : this.primaryAxisY.rightOffset;
				secondaryVal = this.secondaryAxisY == null ? (float) 0.0 : this.secondaryAxisY.rightOffset;
				break;
		}

		return MathHelper.max(primaryVal, secondaryVal);
	}

	private float getTitleExtent(int side)
	{
		// Y titles add their width and X titles their height, each plus labelGap, when their title
		// position equals side. Two titles of one orientation on the same side add maxGap -
		// labelGap more. For example, Y titles 20 and 15 wide, both on side 1, give 20 + 2 + 15 +
		// 2 + 6 = 45.
		float val = (float) 0.0;
		if (this.primaryAxisYTitle != null && this.primaryAxisYTitle.getTitlePosition() == side)
		{
			val += this.primaryAxisYTitle.getWidth2() + this.labelGap;
		}

		if (this.secondaryAxisYTitle != null && this.secondaryAxisYTitle.getTitlePosition() == side)
		{
			val += this.secondaryAxisYTitle.getWidth2() + this.labelGap;
		}

		if (this.secondaryAxisYTitle != null && this.primaryAxisYTitle != null)
		{
			if (this.primaryAxisYTitle.getTitlePosition() == side && this.secondaryAxisYTitle.getTitlePosition() == this.primaryAxisYTitle.getTitlePosition())
			{
				val += this.maxGap - this.labelGap;
			}

		}

		if (this.primaryAxisXTitle != null && this.primaryAxisXTitle.getTitlePosition() == side)
		{
			val += this.primaryAxisXTitle.getHeight2() + this.labelGap;
		}

		if (this.secondaryAxisXTitle != null && this.secondaryAxisXTitle.getTitlePosition() == side)
		{
			val += this.secondaryAxisXTitle.getHeight2() + this.labelGap;
		}

		if (this.primaryAxisXTitle != null && this.secondaryAxisXTitle != null)
		{
			if (this.primaryAxisXTitle.getTitlePosition() == side && this.primaryAxisXTitle.getTitlePosition() == this.secondaryAxisXTitle.getTitlePosition
					())
			{
				val += this.maxGap - this.labelGap;
			}

		}

		return val;
	}

	@SuppressWarnings("incomplete-switch")
	private float getLabelExtent(int side)
	{
		// Sums the label element size of every axis whose label alignment equals side: width for Y
		// axes, height for X axes. For example, two Y axes both aligned to side 1, with labels 30
		// and 25 wide, give 55.
		float val = (float) 0.0;
		if (this.primaryAxisY != null && this.primaryAxisY.getLabelAlignment() == side)
		{
			val += this.primaryAxisY.getVisualElement().getWidth();
		}

		if (this.secondaryAxisY != null && this.secondaryAxisY.getLabelAlignment() == side)
		{
			val += this.secondaryAxisY.getVisualElement().getWidth();
		}

		if (this.primaryAxisX != null && this.primaryAxisX.getLabelAlignment() == side)
		{
			val += this.primaryAxisX.getVisualElement().getHeight();
		}

		if (this.secondaryAxisX != null && this.secondaryAxisX.getLabelAlignment() == side)
		{
			val += this.secondaryAxisX.getVisualElement().getHeight();
		}

		return val;
	}

	// side: 0 bottom, 1 left, 2 right, 3 top
	final float getMargin(int side)
	{
		// A side's margin is the larger of the axis overhang and the title-plus-label band. For
		// example, axis extent 5, title extent 22 and label extent 30 give 52. It is recomputed
		// from current child sizes on every call.
		float value = MathHelper.max(this.getAxisExtent(side), this.getTitleExtent(side) + this.getLabelExtent
				(side));
		// Only the left side also takes MathHelper.max with the value that
		// dataTableLayout.isEffectivelyVisible() returns.
		if (side == 1 && this.dataTableLayout != null)
		{
			value = MathHelper.max(value, this.dataTableLayout.isEffectivelyVisible());
		}

		return value;
	}

	@SuppressWarnings("incomplete-switch")
	private void beginLayout(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Margins are read once, at the start, from sizes left by the previous pass. They stay
		// fixed through this pass even as the axes below change size.
		float leftMargin = (float) 0.0;
		float topMargin = (float) 0.0;
		float rightMargin = (float) 0.0;
		float bottomMargin = (float) 0.0;
		float left = this.getMargin(1);
		float right = this.getMargin(2);
		float bottom = this.getMargin(0);
		float top = this.getMargin(3);
		if (this.dataTableLayout != null)
		{
			// The data table's height is reserved below the plot for the Y axes' heights only; the
			// X axes' width ignores it.
			bottom += this.dataTableLayout.getHeight2();
		}

		if (this.primaryAxisX != null)
		{
			// X axes and their tick layouts get the width between the left and right margins with
			// the full height. For example, 400 - 50 - 10 = 340.
			this.primaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableSize.getWidth() - left - right, availableSize.getHeight()));
			this.primaryAxisXLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableSize.getWidth() - left - right, availableSize.getHeight()));
		}

		if (this.secondaryAxisX != null)
		{
			this.secondaryAxisX.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableSize.getWidth() - left - right, availableSize.getHeight()));
			this.secondaryAxisXLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableSize.getWidth() - left - right, availableSize.getHeight()));
		}

		if (this.primaryAxisY != null)
		{
			// Y axes and their tick layouts get the height between the top and bottom margins,
			// data table included, with the full width.
			this.primaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(availableSize
					.getWidth(), availableSize.getHeight() - top - bottom));
			this.primaryAxisYLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(availableSize
					.getWidth(), availableSize.getHeight() - top - bottom));
		}

		if (this.secondaryAxisY != null)
		{
			this.secondaryAxisY.update(new com.belvovio.comparison.internal.shapes.ChartContext(availableSize
					.getWidth(), availableSize.getHeight() - top - bottom));
			this.secondaryAxisYLayout.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableSize.getWidth(), availableSize.getHeight() - top - bottom));
		}

		// Only an inline data table is re-measured in each pass; a table that is not inline keeps
		// the size set in onLayout.
		if (this.dataTableLayout != null && this.dataTableLayout.isInline())
		{
			this.dataTableLayout.update(availableSize);
		}

	}

	private void measure(com.belvovio.comparison.internal.shapes.ChartContext availableSpace)
	{
		// Positions the axes in a fixed order: primary Y, primary X, secondary X, secondary Y. It
		// runs from onArrange after adjustDataTable has placed the table.
		if (this.primaryAxisY != null)
		{
			this.positionPrimaryAxisY(availableSpace);
		}

		if (this.primaryAxisX != null)
		{
			this.positionPrimaryAxisX(availableSpace);
		}

		if (this.secondaryAxisX != null)
		{
			this.positionSecondaryAxisX(availableSpace);
		}

		if (this.secondaryAxisY != null)
		{
			this.positionSecondaryAxisY(availableSpace);
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void positionSecondaryAxisY(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Only label alignments 1 and 2 set the X offset; any other alignment leaves it unchanged.
		// Tick label position 2 puts the labels beside the parent axis, measured from the left
		// margin. Otherwise they go to the outer edge, just inside the title band.
		switch (this.secondaryAxisY.getLabelAlignment())
		{
			case 1:
				// A parent axis of size 0 puts the labels just inside the left title band and the
				// tick layout directly right of them. The break skips the shared tick-layout
				// placement below.
				if (this.secondaryAxisY.getParentAxis().getSize() == (float) 0.0)
				{
					this.secondaryAxisY.setOffsetX(this.getTitleExtent(1));
					this.secondaryAxisYLayout.setOffsetX(this.secondaryAxisY.getOffsetX() + this.secondaryAxisY
							.getWidth2());
					break;
				}
				else if (this.secondaryAxisY.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.secondaryAxisY.setOffsetX(this.getMargin(1) + this.secondaryAxisY.getParentAxis().getSize
							() -
							this.secondaryAxisY.getWidth2());
				}
				else
				{
					this.secondaryAxisY.setOffsetX(this.getTitleExtent(1));
				}

				this.secondaryAxisYLayout.setOffsetX(this.getMargin(1) + this.secondaryAxisY.getParentAxis()
						.getSize());
				break;
			case 2:
				// When the parent axis size equals its width, the labels go flush against the
				// right title band, and the tick layout takes the same X offset.
				if (this.secondaryAxisY.getParentAxis().getSize() == this.secondaryAxisY.getParentAxis()
						.getWidth2())
				{
					this.secondaryAxisY.setOffsetX(this.getWidth2() - this.getTitleExtent(2) - this.secondaryAxisY
							.getWidth2());
					this.secondaryAxisYLayout.setOffsetX(this.secondaryAxisY.getOffsetX());
					break;
				}
				else if (this.secondaryAxisY.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.secondaryAxisY.setOffsetX(this.getMargin(1) + this.secondaryAxisY.getParentAxis().getSize
							());
				}
				else
				{
					this.secondaryAxisY.setOffsetX(this.getWidth2() - this.getTitleExtent(2) - this.secondaryAxisY
							.getWidth2());
				}

				this.secondaryAxisYLayout.setOffsetX(this.getMargin(1) + this.secondaryAxisY.getParentAxis()
						.getSize());
				break;
		}

		// The Y offset is the top margin or the top axis extent, whichever is greater; a tie uses
		// the axis extent.
		if (this.getMargin(3) > this.getAxisExtent(3))
		{
			this.secondaryAxisY.setOffsetY(this.getMargin(3));
			this.secondaryAxisYLayout.setOffsetY(this.getMargin(3));
		}
		else
		{
			this.secondaryAxisY.setOffsetY(this.getAxisExtent(3));
			this.secondaryAxisYLayout.setOffsetY(this.getAxisExtent(3));
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void positionPrimaryAxisX(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Alignment 3 puts the labels above and alignment 0 below; other values leave the Y offset
		// unchanged. The tick layout sits at topMargin + parent size in both handled cases.
		switch (this.primaryAxisX.getLabelAlignment())
		{
			case 3:
				if (this.primaryAxisX.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.primaryAxisX.setOffsetY(this.getMargin(3) + this.primaryAxisX.getParentAxis().getSize() -
							this.primaryAxisX.getHeight2());
				}
				else
				{
					// The labels end at the top margin line. For example, with top margin 30 and
					// label height 12, the axis starts at 18.
					this.primaryAxisX.setOffsetY(this.getMargin(3) - this.primaryAxisX.getHeight2());
				}

				this.primaryAxisXLayout.setOffsetY(this.getMargin(3) + this.primaryAxisX.getParentAxis().getSize
						());
				break;
			case 0:
				if (this.primaryAxisX.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.primaryAxisX.setOffsetY(this.getMargin(3) + this.primaryAxisX.getParentAxis().getSize());
				}
				else
				{
					// Otherwise the labels sit below the whole parent axis, using its measured
					// height rather than its size.
					this.primaryAxisX.setOffsetY(this.getMargin(3) + this.primaryAxisX.getParentAxis().getHeight2());
				}

				this.primaryAxisXLayout.setOffsetY(this.getMargin(3) + this.primaryAxisX.getParentAxis().getSize
						());
				break;
		}

		// The X offset is the left margin or the left axis extent, whichever is greater.
		if (this.getMargin(1) > this.getAxisExtent(1))
		{
			this.primaryAxisX.setOffsetX(this.getMargin(1));
			this.primaryAxisXLayout.setOffsetX(this.getMargin(1));
		}
		else
		{
			this.primaryAxisX.setOffsetX(this.getAxisExtent(1));
			this.primaryAxisXLayout.setOffsetX(this.getAxisExtent(1));
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void positionSecondaryAxisX(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Mirrors positionSecondaryAxisY for the horizontal axis: alignment 0 is the bottom edge
		// and alignment 3 the top edge. Other values leave the Y offset unchanged.
		switch (this.secondaryAxisX.getLabelAlignment())
		{
			case 0:
				if (this.secondaryAxisX.getParentAxis().getSize() == this.secondaryAxisX.getParentAxis()
						.getHeight2())
				{
					// A parent size equal to its height puts the labels flush above the bottom
					// title band. For example, node height 300, bottom title extent 20 and label
					// height 15 give 265. The tick layout shares that Y offset.
					this.secondaryAxisX.setOffsetY(this.getHeight2() - this.getTitleExtent(0) - this.secondaryAxisX
							.getHeight2());
					this.secondaryAxisXLayout.setOffsetY(this.secondaryAxisX.getOffsetY());
					break;
				}
				else if (this.secondaryAxisX.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.secondaryAxisX.setOffsetY(this.getMargin(3) + this.secondaryAxisX.getParentAxis().getSize
							());
				}
				else
				{
					this.secondaryAxisX.setOffsetY(this.getHeight2() - this.getTitleExtent(0) - this.secondaryAxisX
							.getHeight2());
					// A data table that is not inline sits below the plot, so the labels move up
					// by its height.
					if (this.dataTableLayout != null && !this.dataTableLayout.isInline())
					{
						this.secondaryAxisX.setOffsetY(this.secondaryAxisX.getOffsetY() - this.dataTableLayout.getHeight2
								());
					}

				}

				this.secondaryAxisXLayout.setOffsetY(this.getMargin(3) + this.secondaryAxisX.getParentAxis()
						.getSize());
				break;
			case 3:
				// A parent axis of size 0 places the labels just below the top title band and the
				// tick layout right under them.
				if (this.secondaryAxisX.getParentAxis().getSize() == (float) 0.0)
				{
					this.secondaryAxisX.setOffsetY(this.getTitleExtent(3));
					this.secondaryAxisXLayout.setOffsetY(this.secondaryAxisX.getOffsetY() + this.secondaryAxisX
							.getHeight2());
					break;
				}
				else if (this.secondaryAxisX.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.secondaryAxisX.setOffsetY(this.getMargin(3) + this.secondaryAxisX.getParentAxis().getSize() -
							this.secondaryAxisX.getHeight2());
				}
				else
				{
					this.secondaryAxisX.setOffsetY(this.getTitleExtent(3));
				}

				this.secondaryAxisXLayout.setOffsetY(this.getMargin(3) + this.secondaryAxisX.getParentAxis()
						.getSize());
				break;
		}

		if (this.getMargin(1) > this.getAxisExtent(1))
		{
			this.secondaryAxisX.setOffsetX(this.getMargin(1));
			this.secondaryAxisXLayout.setOffsetX(this.getMargin(1));
		}
		else
		{
			this.secondaryAxisX.setOffsetX(this.getAxisExtent(1));
			this.secondaryAxisXLayout.setOffsetX(this.getAxisExtent(1));
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void positionPrimaryAxisY(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Alignment 1 places the labels left of the plot and alignment 2 right of it; other values
		// leave the X offset unchanged. The tick layout sits at leftMargin + parent size in both
		// handled cases.
		switch (this.primaryAxisY.getLabelAlignment())
		{
			case 1:
				if (this.primaryAxisY.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.primaryAxisY.setOffsetX(this.getMargin(1) + this.primaryAxisY.getParentAxis().getSize() -
							this.primaryAxisY.getWidth2());
				}
				else
				{
					// The labels end at the left margin line. For example, left margin 50 and
					// label width 30 give an offset of 20.
					this.primaryAxisY.setOffsetX(this.getMargin(1) - this.primaryAxisY.getWidth2());
				}

				this.primaryAxisYLayout.setOffsetX(this.getMargin(1) + this.primaryAxisY.getParentAxis().getSize
						());
				break;
			case 2:
				if (this.primaryAxisY.getModel().getAxis().getTickLabelPosition() == 2)
				{
					this.primaryAxisY.setOffsetX(this.getMargin(1) + this.primaryAxisY.getParentAxis().getSize
							());
				}
				else
				{
					this.primaryAxisY.setOffsetX(this.getMargin(1) + this.primaryAxisY.getParentAxis().getWidth2
							());
				}

				this.primaryAxisYLayout.setOffsetX(this.getMargin(1) + this.primaryAxisY.getParentAxis().getSize
						());
				break;
		}

		// The same top rule as the secondary Y axis: the greater of the top margin and the top
		// axis extent.
		if (this.getMargin(3) > this.getAxisExtent(3))
		{
			this.primaryAxisY.setOffsetY(this.getMargin(3));
			this.primaryAxisYLayout.setOffsetY(this.getMargin(3));
		}
		else
		{
			this.primaryAxisY.setOffsetY(this.getAxisExtent(3));
			this.primaryAxisYLayout.setOffsetY(this.getAxisExtent(3));
		}

	}

	@Override
	protected void onArrange(com.belvovio.comparison.internal.shapes.ChartContext finalSize)
	{
		// Casts like onLayout. The order matters: adjustDataTable and measure set the axis offsets
		// before arrangeTitles centres the titles on them, and addGridLines reads the tick
		// positions and margins as they stand after that.
		BoundingRectangle rect = (BoundingRectangle) finalSize;
		this.adjustDataTable(rect);
		this.measure(finalSize);
		this.arrangeTitles(rect);
		this.addGridLines(this.primaryAxisX, this.primaryAxisXLayout);
		this.addGridLines(this.primaryAxisY, this.primaryAxisYLayout);
		this.addGridLines(this.secondaryAxisX, this.secondaryAxisXLayout);
		this.addGridLines(this.secondaryAxisY, this.secondaryAxisYLayout);
		// Every child, including the grid lines just added, is marked dirty after arrangement.
		LayoutNode3[] childCol = this.getChildren();
		int index = 0;

		while (index < childCol.length)
		{
			LayoutNode3 element = childCol[index];
			element.markDirty();
			++index;
		}

	}

	private void adjustDataTable(BoundingRectangle rect)
	{
		if (this.dataTableLayout != null)
		{
			// The table's bottom edge rests on the bottom title band. For example, height 300,
			// title extent 20 and table height 60 give a Y offset of 220.
			this.dataTableLayout.setOffsetY(rect.getHeight() - this.getTitleExtent(0) - this.dataTableLayout.getHeight2
					());
			// An inline table is shifted right by the amount the left margin exceeds the table's
			// own value.
			if (this.getMargin(1) > this.dataTableLayout.isEffectivelyVisible() && this.dataTableLayout.isInline())
			{
				this.dataTableLayout.setOffsetX(this.getMargin(1) - this.dataTableLayout.isEffectivelyVisible());
			}

			// When the secondary X labels sit at the bottom (alignment 0), an inline table moves
			// up by their height.
			if (this.dataTableLayout.isInline() && this.secondaryAxisX != null && this.secondaryAxisX.getLabelAlignment() ==
					0)
			{
				this.dataTableLayout.setOffsetY(this.dataTableLayout.getOffsetY() - this.secondaryAxisX.getVisualElement
						().getHeight());
			}
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void addGridLines(AxisLayoutBase axis, AxisTickLayout layout)
	{
		// Skips absent axes, so the four calls in onArrange need no null checks.
		if (axis == null)
		{
			return;
		}

		boolean isVertical = BitOps.isInstance(axis,
				com.belvovio.comparison.internal.shapes.GroupedCategoryLayout.class) || BitOps.isInstance(axis,
				com.belvovio.comparison.internal.shapes.ValueAxisRenderer.class) || BitOps.isInstance(
				axis, com.belvovio.comparison.internal.shapes.LogarithmicAxisLayout.class) || BitOps.isInstance(axis,
				ValueAxisLayout.class);
		// Lines start from the plot's top-left corner, taken as the larger of the axis extent and
		// the margin on the left side and on the top side.
		float offsetX = MathHelper.max(this.getAxisExtent(1), this.getMargin(1));
		float offsetY = MathHelper.max(this.getAxisExtent(3), this.getMargin(3));
		if (axis != null)
		{
			if (axis.getModel().getAxis().getShowMajorGridLines())
			{
				// Tick list items are read as Float, and any other element type throws
				// ClassCastException. Each tick adds a new child. For example, with offsetY 20 and
				// tick 35.5, a line on an isVertical axis sits at Y 55.5.
				ItemList tickCol = layout.getMajorTickPositions();
				int index = 0;

				while (index < tickCol.size())
				{
					// The second OutlineItem argument is true for major lines and false for the
					// minor lines below.
					com.belvovio.comparison.internal.shapes.OutlineItem grid = new com.belvovio.comparison.internal.shapes.OutlineItem(axis,true);
					if (isVertical)
					{
						grid.update(new com.belvovio.comparison.internal.shapes.ChartContext(axis
								.getParentAxis().getWidth2(), 1f));
					}
					else
					{
						grid.update(new com.belvovio.comparison.internal.shapes.ChartContext(1f, axis
								.getParentAxis().getHeight2()));
					}

					grid.setOffsetX(isVertical ? offsetX : offsetX + ((Float) tickCol.get_Item(index)).floatValue());
					grid.setOffsetY(isVertical ? offsetY + ((Float) tickCol.get_Item(index)).floatValue() : offsetY);
					this.addChild(grid);
					++index;
				}
			}

			if (axis.getModel().getAxis().getShowMinorGridLines())
			{
				// Minor lines take their positions from the tick layout's getSortedDescendants and
				// are placed the same way as major lines.
				ItemList tickCol = layout.getSortedDescendants();
				int index = 0;

				while (index < tickCol.size())
				{
					com.belvovio.comparison.internal.shapes.OutlineItem grid = new com.belvovio.comparison.internal.shapes.OutlineItem(axis,false);
					if (isVertical)
					{
						grid.update(new com.belvovio.comparison.internal.shapes.ChartContext(axis
								.getParentAxis().getWidth2(), 1f));
					}
					else
					{
						grid.update(new com.belvovio.comparison.internal.shapes.ChartContext(1f, axis
								.getParentAxis().getHeight2()));
					}

					grid.setOffsetX(isVertical ? offsetX : offsetX + ((Float) tickCol.get_Item(index)).floatValue());
					grid.setOffsetY(isVertical ? offsetY + ((Float) tickCol.get_Item(index)).floatValue() : offsetY);
					this.addChild(grid);
					++index;
				}
			}
		}

	}

	private void positionTitles(com.belvovio.comparison.internal.shapes.ChartContext availableSize)
	{
		// Measures every existing title against the full available size. This must run before
		// getTitleExtent is read, because that method uses these sizes.
		float availableWidth = availableSize.getWidth();
		float availableHeight = availableSize.getHeight();
		if (this.primaryAxisXTitle != null)
		{
			this.primaryAxisXTitle.update(new com.belvovio.comparison.internal.shapes.ChartContext(availableWidth,
					availableHeight));
		}

		if (this.primaryAxisYTitle != null)
		{
			this.primaryAxisYTitle.update(new com.belvovio.comparison.internal.shapes.ChartContext(availableWidth
					, availableHeight));
		}

		if (this.secondaryAxisXTitle != null)
		{
			this.secondaryAxisXTitle.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableWidth, availableHeight));
		}

		if (this.secondaryAxisYTitle != null)
		{
			this.secondaryAxisYTitle.update(new com.belvovio.comparison.internal.shapes.ChartContext(
					availableWidth, availableHeight));
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void arrangeTitles(BoundingRectangle rect)
	{
		// A title exists only with its axis, so the axis is read without a null check. X titles
		// are centred on their axis. For example, axis offset 50, width 300 and title width 80
		// give 50 + 150 - 40 = 160.
		if (this.primaryAxisXTitle != null)
		{
			// Axis position 3 places the primary title so it ends at the inner edge of the top
			// title band. Otherwise its top sits at the start of the bottom title band.
			if (this.primaryAxisX.getAxisPosition() == 3)
			{
				this.primaryAxisXTitle.setOffsetY(this.getTitleExtent(3) - this.primaryAxisXTitle.getHeight2());
			}
			else
			{
				this.primaryAxisXTitle.setOffsetY(this.getHeight2() - this.getTitleExtent(0));
			}

			this.primaryAxisXTitle.setOffsetX(this.primaryAxisX.getOffsetX() + this.primaryAxisX.getWidth2() /
					(float) 2.0 -
					this.primaryAxisXTitle.getWidth2() / (float) 2.0);
		}

		if (this.secondaryAxisXTitle != null)
		{
			if (this.secondaryAxisX.getAxisPosition() == 3)
			{
				// Secondary titles take the node's outer edge: Y 0 at the top, or flush with the
				// bottom.
				this.secondaryAxisXTitle.setOffsetY((float) 0.0);
			}
			else
			{
				this.secondaryAxisXTitle.setOffsetY(this.getHeight2() - this.secondaryAxisXTitle.getHeight2());
			}

			this.secondaryAxisXTitle.setOffsetX(this.secondaryAxisX.getOffsetX() + this.secondaryAxisX.getWidth2() /
					(float) 2.0 -
					this.secondaryAxisXTitle.getWidth2() / (float) 2.0);
		}

		// Y titles follow the same scheme along the horizontal direction and are centred
		// vertically on their axis.
		if (this.primaryAxisYTitle != null)
		{
			if (this.primaryAxisY.getAxisPosition() == 1)
			{
				this.primaryAxisYTitle.setOffsetX(this.getTitleExtent(1) - this.primaryAxisYTitle.getWidth2());
			}
			else
			{
				this.primaryAxisYTitle.setOffsetX(this.getWidth2() - this.getTitleExtent(2));
			}

			this.primaryAxisYTitle.setOffsetY(this.primaryAxisY.getOffsetY() + this.primaryAxisY.getHeight2() /
					(float) 2.0 -
					this.primaryAxisYTitle.getHeight2() / (float) 2.0);
		}

		if (this.secondaryAxisYTitle != null)
		{
			// As with the secondary X title, the secondary Y title goes to the outer edge: X 0 on
			// the left or flush with the right side.
			if (this.secondaryAxisY.getAxisPosition() == 1)
			{
				this.secondaryAxisYTitle.setOffsetX((float) 0.0);
			}
			else
			{
				this.secondaryAxisYTitle.setOffsetX(this.getWidth2() - this.secondaryAxisYTitle.getWidth2());
			}

			this.secondaryAxisYTitle.setOffsetY(this.secondaryAxisY.getOffsetY() + this.secondaryAxisY.getHeight2() /
					(float) 2.0 -
					this.secondaryAxisYTitle.getHeight2() / (float) 2.0);
		}

	}

	@SuppressWarnings("incomplete-switch")
	private AxisLayoutBase createValueAxis(com.belvovio.comparison.internal.shapes.AxisModel axis, boolean isX)
	{
		// Chooses one of four classes from isX and the axis model's logarithmic flag.
		if (isX)
		{
			if (axis.getAxis().isLogarithmic())
			{
				return new com.belvovio.comparison.internal.shapes.ValueAxisLayout(axis);
			}

			return new com.belvovio.comparison.internal.shapes.ValueAxisRenderer(axis);
		}

		if (axis.getAxis().isLogarithmic())
		{
			return new CategoryAxisLayout(axis);
		}

		return new com.belvovio.comparison.internal.shapes.ValueAxisLayout2(axis);
	}

	@SuppressWarnings("incomplete-switch")
	private AxisLayoutBase createCategoryAxis(com.belvovio.comparison.internal.shapes.AxisModel axis, boolean
			isX)
	{
		// Category axis type 2 picks a different class for each orientation; any other type uses
		// the default class for that orientation.
		if (isX)
		{
			if (axis.getAxis().getCategoryAxisType() == 2)
			{
				return new com.belvovio.comparison.internal.shapes.LogarithmicAxisLayout(axis);
			}

			return new com.belvovio.comparison.internal.shapes.GroupedCategoryLayout(axis);
		}

		if (axis.getAxis().getCategoryAxisType() == 2)
		{
			return new HorizontalTypedCategoryAxis(axis);
		}

		return new com.belvovio.comparison.internal.shapes.HorizontalCategoryAxis(axis);
	}

	private AxisTickLayout createValueLayout(AxisLayoutBase axis)
	{
		// Logarithmic axes get AxisTickPositions2 and others get LinearTickLayout, the same flag
		// that createValueAxis tests.
		if (axis.getModel().getAxis().isLogarithmic())
		{
			return new AxisTickPositions2(axis);
		}

		return new LinearTickLayout(axis);
	}

	private AxisTickLayout createCategoryLayout(AxisLayoutBase axis)
	{
		// Category axis type 2 gets AxisTickPositions; any other type gets CategoryTickLayout.
		if (axis.getModel().getAxis().getCategoryAxisType() == 2)
		{
			return new com.belvovio.comparison.internal.shapes.AxisTickPositions(axis);
		}

		return new CategoryTickLayout(axis);
	}

	@SuppressWarnings("incomplete-switch")
	private void buildAxes(com.belvovio.comparison.internal.shapes.ChartLayout model)
	{
		// The first chart group of kind 1, 3 or 4 plotted on a pair creates that pair; later
		// groups only register in its categories. Kind 1 makes X the category axis and Y the value
		// axis, kind 3 the reverse, and kind 4 makes both value axes. Kind 2 throws
		// InvalidPathException, and any other kind creates nothing.
		Iterator tempVar = model.getChartGroups().iterator();

		try
		{
			while (tempVar.hasNext())
			{
				com.belvovio.comparison.internal.shapes.ChartGroup chartModel = (com.belvovio.comparison.internal.shapes.ChartGroup) tempVar
						.next();
				switch (com.belvovio.comparison.internal.shapes.AxisTypes.toAxisKind(chartModel.getSettings().getType()))
				{
					case 1:
						if (chartModel.getSettings().getPlotOnSecondAxis())
						{
							if (this.secondaryAxisX == null)
							{
								// Secondary axes are built from the bottom and top axis models;
								// primary ones use the left and right models.
								this.secondaryAxisX = this.createCategoryAxis(model.getBottomAxis(), false);
								this.secondaryAxisXLayout = this.createCategoryLayout(this.secondaryAxisX);
							}

							if (this.secondaryAxisY == null)
							{
								this.secondaryAxisY = this.createValueAxis(model.getTopAxis(), true);
								this.secondaryAxisYLayout = this.createValueLayout(this.secondaryAxisY);
							}
						}
						else
						{
							if (this.primaryAxisX == null)
							{
								this.primaryAxisX = this.createCategoryAxis(model.getLeftAxis(), false);
								this.primaryAxisXLayout = this.createCategoryLayout(this.primaryAxisX);
							}

							if (this.primaryAxisY == null)
							{
								this.primaryAxisY = this.createValueAxis(model.getRightAxis(), true);
								this.primaryAxisYLayout = this.createValueLayout(this.primaryAxisY);
							}
						}
						break;
					case 2:
					{
						throw new InvalidPathException();
					}
					case 3:
					{
						if (chartModel.getSettings().getPlotOnSecondAxis())
						{
							if (this.secondaryAxisX == null)
							{
								this.secondaryAxisX = this.createValueAxis(model.getTopAxis(), false);
								this.secondaryAxisXLayout = this.createValueLayout(this.secondaryAxisX);
							}

							if (this.secondaryAxisY == null)
							{
								this.secondaryAxisY = this.createCategoryAxis(model.getBottomAxis(), true);
								this.secondaryAxisYLayout = this.createCategoryLayout(this.secondaryAxisY);
							}
						}
						else
						{
							if (this.primaryAxisX == null)
							{
								this.primaryAxisX = this.createValueAxis(model.getRightAxis(), false);
								this.primaryAxisXLayout = this.createValueLayout(this.primaryAxisX);
							}

							if (this.primaryAxisY == null)
							{
								this.primaryAxisY = this.createCategoryAxis(model.getLeftAxis(), true);
								this.primaryAxisYLayout = this.createCategoryLayout(this.primaryAxisY);
							}
						}
						break;
					}
					case 4:
						if (chartModel.getSettings().getPlotOnSecondAxis())
						{
							if (this.secondaryAxisX == null)
							{
								this.secondaryAxisX = this.createValueAxis(model.getBottomAxis(), false);
								this.secondaryAxisXLayout = this.createValueLayout(this.secondaryAxisX);
							}

							if (this.secondaryAxisY == null)
							{
								this.secondaryAxisY = this.createValueAxis(model.getTopAxis(), true);
								this.secondaryAxisYLayout = this.createValueLayout(this.secondaryAxisY);
							}
						}
						else
						{
							if (this.primaryAxisX == null)
							{
								this.primaryAxisX = this.createValueAxis(model.getLeftAxis(), false);
								this.primaryAxisXLayout = this.createValueLayout(this.primaryAxisX);
							}

							if (this.primaryAxisY == null)
							{
								this.primaryAxisY = this.createValueAxis(model.getRightAxis(), true);
								this.primaryAxisYLayout = this.createValueLayout(this.primaryAxisY);
							}
						}
						break;
					default:
						break;
				}
				// Every group, whatever its kind, is registered on the existing axes of the pair
				// it plots on.
				if (chartModel.getSettings().getPlotOnSecondAxis())
				{
					if (this.secondaryAxisX != null)
					{
						this.secondaryAxisX.categories.addItem(chartModel);
					}

					if (this.secondaryAxisY != null)
					{
						this.secondaryAxisY.categories.addItem(chartModel);
					}
				}
				else
				{
					if (this.primaryAxisX != null)
					{
						this.primaryAxisX.categories.addItem(chartModel);
					}

					if (this.primaryAxisY != null)
					{
						this.primaryAxisY.categories.addItem(chartModel);
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed even when InvalidPathException escapes the loop.
			if (BitOps.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}

		// Each axis is added with its tick layout right after it and gets the other axis of its
		// pair as parent axis. Every case creates both axes of a pair together, so the parent is
		// non-null whenever the axis is.
		if (this.primaryAxisX != null)
		{
			this.addChild(this.primaryAxisX);
			this.addChild(this.primaryAxisXLayout);
			this.primaryAxisX.setParentAxis(this.primaryAxisY);
		}

		if (this.primaryAxisY != null)
		{
			this.addChild(this.primaryAxisY);
			this.addChild(this.primaryAxisYLayout);
			this.primaryAxisY.setParentAxis(this.primaryAxisX);
		}

		if (this.secondaryAxisX != null)
		{
			this.addChild(this.secondaryAxisX);
			this.addChild(this.secondaryAxisXLayout);
			this.secondaryAxisX.setParentAxis(this.secondaryAxisY);
		}

		if (this.secondaryAxisY != null)
		{
			this.addChild(this.secondaryAxisY);
			this.addChild(this.secondaryAxisYLayout);
			this.secondaryAxisY.setParentAxis(this.secondaryAxisX);
		}

	}

	private void createTitles()
	{
		// Titles are made only for axes whose model has a title. They are added as children after
		// all axes, in the order primary X, primary Y, secondary X, secondary Y.
		if (this.primaryAxisX != null && this.primaryAxisX.getModel().getAxis().hasTitle())
		{
			this.primaryAxisXTitle = new com.belvovio.comparison.internal.shapes.AxisTitleLayout(this.primaryAxisX.getModel
					());
		}

		if (this.primaryAxisY != null && this.primaryAxisY.getModel().getAxis().hasTitle())
		{
			this.primaryAxisYTitle = new com.belvovio.comparison.internal.shapes.AxisTitleLayout(this.primaryAxisY.getModel
					());
		}

		if (this.secondaryAxisX != null && this.secondaryAxisX.getModel().getAxis().hasTitle())
		{
			this.secondaryAxisXTitle = new com.belvovio.comparison.internal.shapes.AxisTitleLayout(this.secondaryAxisX
					.getModel());
		}

		if (this.secondaryAxisY != null && this.secondaryAxisY.getModel().getAxis().hasTitle())
		{
			this.secondaryAxisYTitle = new com.belvovio.comparison.internal.shapes.AxisTitleLayout(this.secondaryAxisY
					.getModel());
		}

		if (this.primaryAxisXTitle != null)
		{
			this.addChild(this.primaryAxisXTitle);
		}

		if (this.primaryAxisYTitle != null)
		{
			this.addChild(this.primaryAxisYTitle);
		}

		if (this.secondaryAxisXTitle != null)
		{
			this.addChild(this.secondaryAxisXTitle);
		}

		if (this.secondaryAxisYTitle != null)
		{
			this.addChild(this.secondaryAxisYTitle);
		}

	}
}
