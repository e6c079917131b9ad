/*
 * Lays out axis labels along the axis width, placing each label where its own value falls once
 * scaled through the axis model between the scaled minimum and maximum. doLayout clears the
 * children, begins the layout and sizes the axis to the context width and to the extent height
 * plus the label offset. It then runs arrange and updates each point. measure raises majorUnit and
 * recurses while labels crowd, then stores minValue and maxValue from the first and last point.
 * arrange and computeValueOffset read those fields, while positionLabels reads getMinimum and
 * getMaximum instead.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

/** Axis layout that places labels by their scaled values. */
class CategoryAxisLayout extends ChartAxisScale
{

	CategoryAxisLayout(AxisModel model)
	{
		super(model);
	}

	@Override
	protected void doLayout(ChartContext context)
	{
		clearChildren();
		beginLayout(context);

		SizeF size = getExtent(context).copy();
		setWidth(context.getWidth());
		setHeight(size.getHeight() + getLabelOffsetSize());

		// arrange gets a context sized to the label extent rather than the incoming one; it uses
		// it only to measure each point's number text.
		arrange(new ChartContext(size.getWidth(), size.getHeight()));

		for (int i = 0; i < points.size(); i++)
		{
			points.get_Item(i).update(new ChartContext(size.getWidth(), size.getHeight()));
		}
	}
	
	@Override
	protected void positionLabels(ChartContext context)
	{
		SizeF size = getExtent(context).copy();
		double scaledMax = getModel().scaleValue(getMaximum());
		double scaledMin = getModel().scaleValue(getMinimum());

		float offset;
		for (int i = 0; i < points.size(); i++)
		{
			CategoryValue pt = points.get_Item(i);
			double scaledValue = getModel().scaleValue(BitOps.convertTo(pt.maxLevel(), double.class));
			if (!getModel().getAxisOptions().isPlotOrderReversed()) {
				// Both branches give the label's position from its share of the scaled range: with
				// bounds 0 and 10, value 2.5 and width 200, the share from the top is 0.75, giving
				// 200 - 150 = 50 here and 150 when reversed.
				offset = getWidth2() - (float)(((scaledMax - scaledValue) / (scaledMax - scaledMin)) * getWidth2());
			} else {
				offset = (float) (((scaledMax - scaledValue) / (scaledMax - scaledMin)) * getWidth2());
			}
			// Half the extent width is subtracted to center the label on its value: offset 50 with
			// extent width 40 starts the label at 30.
			float valueOff = offset - size.getWidth()/2.0f;
			
			// Only alignment 0 shifts labels down by the label offset; every other alignment keeps
			// them at the top.
			if (getLabelAlignment() == 0)
			{
				pt.setOffsetY(getLabelOffsetSize());
			}
			else
			{
				pt.setOffsetY(0);
			}
			
			pt.setOffsetX(valueOff);
		}
		
		LayoutNode3[] kids = getChildren();
		for (LayoutNode3 child : kids)
		{
			child.markDirty();
		}
	}

	@Override
	protected void measure(ChartContext context)
	{
		float width = context.getWidth();
		// Holds the extent width times the number of gaps between points: 5 points with extent
		// width 60 give 240, which is compared with the available width.
		float ttlLabelsHeight = (getExtent(context).getWidth() * (points.size() - 1));

		// With auto scale and more than two points that overflow, majorUnit grows by one,
		// calculateStep runs again and measure recurses while the check still holds.
		if (getModel().isAutoScale() && points.size() > 2 && ttlLabelsHeight > width)
		{
			majorUnit += 1;
			calculateStep();
			measure(context);
		}

		// This block runs again at each recursion level after the inner call returns; with auto
		// scale it reads the shared majorUnit field, so every level writes the same value, e.g.
		// majorUnit 20 gives 2.
		if (points.size() >= 2)
		{
			minValue = (BitOps.convertTo(points.get_Item(0).maxLevel(), double.class));
			maxValue = (BitOps.convertTo(points.get_Item(points.size() - 1).maxLevel(), double.class));

			if (getModel().isAutoMajorUnit())
			{
				getModel().setMajorUnit(getModel().isAutoScale() ? (majorUnit / 10.0d) : (getModel().getMajorUnit() / 10.0d));
			}
		}
	}

	@Override
	double getStackedValue(double startValue, SeriesPointFormat series, boolean stacked)
	{
		return getErrorBarPlus(startValue, series, stacked);
	}

	@Override
	protected void isEffectivelyVisible()
	{
		updateAlignmentByCount();
	}

	@Override
	protected void arrange(ChartContext context)
	{
		
		// Reads the minValue and maxValue stored by measure.
		double scaledMax = getModel().scaleValue(maxValue);
		double scaledMin = getModel().scaleValue(minValue);

		float offset;
		for (int i = 0; i < points.size(); i++)
		{
			if (points.get_Item(i).isVisible2())
			{
				double scaledValue = getModel().scaleValue(BitOps.convertTo(points.get_Item(i).maxLevel(), double.class));
				double valueOff = points.get_Item(i).measureNumberText(context).getWidth();
				if (!getModel().getAxisOptions().isPlotOrderReversed()) {
					offset = getWidth2() - (float)(((scaledMax - scaledValue) / (scaledMax - scaledMin)) * getWidth2());
				} else {
					offset = (float) (((scaledMax - scaledValue) / (scaledMax - scaledMin)) * getWidth2());
				}			
				// The left overhang is how far the label's left edge falls below zero: offset 10
				// with text width 40 gives an edge at -10 and leftOffset 10. Both offsets are only
				// ever raised here, so they keep the largest overhang measured against their
				// values on entry.
				if (offset - valueOff / 2.0 < 0 && (offset - valueOff / 2.0) * -1 > leftOffset)
				{
					leftOffset = (float)(offset - valueOff / 2.0) * -1;
				}
				// With width 200, offset 190 and text width 40 the right edge is 210, so
				// rightOffset becomes 10 unless it is already larger.
				if (offset + valueOff / 2.0 > getWidth2())
				{
					if (offset + valueOff / 2.0 - getWidth2() > rightOffset) {
						rightOffset = (float)(offset + valueOff / 2.0 - getWidth2());
					}
				}
			}

		}
	}

	@Override
	float computeValueOffset(double val)
	{
		// The value passed in is compared against scaled bounds without being scaled itself, so
		// callers pass an already scaled value. Example: min 0, max 10, value 2.5, width 200 gives
		// 50 when not reversed and 150 when reversed.
		double scaledMax = getModel().scaleValue(maxValue);
		// If maxValue equals minValue the divisor is zero, and the double division gives NaN or
		// infinity.
		double scaledMin = getModel().scaleValue(minValue);

		float offset;
		if (!getModel().getAxisOptions().isPlotOrderReversed())
		{
			offset = ((float) (((val - scaledMin) / (scaledMax - scaledMin)) * getWidth2()));
		}
		else
		{
			offset = getWidth2() - ((float) (((val - scaledMin) / (scaledMax - scaledMin)) * getWidth2()));
		}
		return offset;
	}
	@Override
	public SizeF getVisualElement()
	{
		// Tick label position 2 reports only the height that sticks out beyond the parent axis;
		// every other position reports the full width and height.
		if (getModel().getAxisOptions().getTickLabelPosition() == 2)
		{
			float parentSize = getParentAxis().getHeight2();
			float labelSize = getParentAxis().getSize();

			if (getModel().getAxisOptions().getPosition() == 0)
			{
				// Example: parent size 30, own height 20 and parent height 40 give 10, so height
				// 10 is reported; a difference of zero or below reports 0.
				float diff = labelSize + getHeight2() - parentSize;
				if (diff > 0)
				{
					return new SizeF((float)getWidth2(), (float)diff);
				}
				else
				{
					return new SizeF((float)getWidth2(), 0);
				}
			}
			else
			{
				// Only the part taller than the parent's size is reported: size 30 and own height
				// 45 give 15.
				float diff = labelSize - getHeight2();
				if (diff < 0)
				{
					return new SizeF((float)getWidth2(), (float)(diff * -1.0));
				}
				else
				{
					return new SizeF((float)getWidth2(), 0);
				}
			}
		}

		return new SizeF((float)getWidth2(), getHeight2());
	}
}
