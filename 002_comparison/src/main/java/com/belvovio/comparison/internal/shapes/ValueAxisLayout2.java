/*
 * Lays out axis labels at equal steps along the axis width, the first at zero and the last at the
 * full width, and maps values linearly between minValue and maxValue without scaling them.
 * doLayout updates the label alignment, begins the layout, sizes the axis to the context width and
 * to the extent height plus the label offset, then runs arrange with the incoming context. measure
 * widens the step through SeriesScaler when labels crowd and recurses, then rounds the value
 * bounds from the first and last points. arrange derives leftOffset and rightOffset, and
 * positionLabels places each label.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.drawing.shapes.base.common.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

/** Axis layout that places labels at even intervals along its width. */
class ValueAxisLayout2 extends AxisScaleCalculator
{

	ValueAxisLayout2(AxisModel model)
	{
		super(model);
	}

	@Override
	protected void doLayout(ChartContext context)
	{
		clearChildren();
		updateLabelAlignment();
		beginLayout(context);

		SizeF size = getExtent(context).copy();
		setWidth(context.getWidth());
		setHeight(size.getHeight() + getLabelOffsetSize());

		// arrange gets the incoming context, whose width is the limit it measures right overhang
		// against.
		arrange(context);

		for (int i = 0; i < points.size(); i++)
		{
			points.get_Item(i).update(new ChartContext(size.getWidth(), size.getHeight()));
		}
	}

	@Override
	protected void measure(ChartContext context)
	{
		float width = context.getWidth();
		float ttlLabelsHeight = (getExtent(context).getWidth() * (points.size() - 1));

		if (getModel().isAutoScale() && points.size() > 2 && ttlLabelsHeight > width)
		{
			double[] scale = {majorUnit};
			double[] delta = {0};
			// scaleRange receives one-element arrays it fills as outputs; only scale[0] is read
			// back into majorUnit.
			SeriesScaler.scaleRange(majorUnit, scale, delta, getModel());
			majorUnit = scale[0];
			
			// The rescaled unit is multiplied by 10 before calculateStep, and measure recurses
			// while the crowding check still holds.
			majorUnit *= 10.0d;
			calculateStep();
			measure(context);
		}

		if (points.size() >= 2)
		{
			minValue = (MathHelper.roundDown(BitOps.convertTo(points.get_Item(0).maxLevel(), double.class), BitOps.convertTo(points.get_Item(points.size() - 1).maxLevel(), double.class)));
			maxValue = (MathHelper.roundUp(BitOps.convertTo(points.get_Item(0).maxLevel(), double.class), BitOps.convertTo(points.get_Item(points.size() - 1).maxLevel(), double.class)));

			if (getModel().isAutoMajorUnit())
			{
				// The automatic major unit is a fifth of the unit: majorUnit 10 gives 2.
				getModel().setMajorUnit(getModel().isAutoScale() ? (majorUnit / 5.0d) : (getModel().getMajorUnit() / 5.0d));
			}
		}
	}

	@Override
	double getStackedValue(double value, SeriesPointFormat series, boolean stacked)
	{
		return getErrorBarPlus(value, series, stacked);
	}

	@Override
	protected void isEffectivelyVisible()
	{
		updateAlignmentByCount();
	}

	@Override
	float computeValueOffset(double val)
	{
		// The value is used as given, without scaleValue: min 0, max 10, value 2.5 and width 200
		// give 50 normally and 150 when reversed; equal bounds divide by zero and give NaN or
		// infinity.
		double scaledMax = (maxValue);
		double scaledMin = (minValue);

		float offset;
		if (getModel().getAxisOptions().isPlotOrderReversed())
		{
			offset = ((float) (((scaledMax - val) / (scaledMax - scaledMin)) * getWidth2()));
		}
		else
		{
			offset = ((float) (((val - scaledMin) / (scaledMax - scaledMin)) * getWidth2()));
		}

		return offset;
	}

	@Override
	protected void arrange(ChartContext context)
	{
		float maxLeftV = 0;
		float maxRightV = 0;
		// Width 300 with 4 points gives a step of 100, placing positions at 0, 100, 200 and 300.
		// With a single point the float division by zero makes the step infinite, and its position
		// becomes NaN.
		float ww = getWidth2() / (points.size() - 1);

		ChartContext axis_space = context;
		// Slanted labels are measured against the plot area size, and unrotated ones against the
		// incoming context.
		ChartContext layout_space  = new ChartContext(getModel().getPlotArea().getWidth(), getModel().getPlotArea().getHeight());

		for (int i = 0; i < points.size(); i++)
		{
			float intersection = ww * i;
			// left and right edges of the label
			float left;
			float right;
			// Only a rotation that is non-zero and not a multiple of 90 counts as slanted; 90 or
			// 180 degrees take the centered branch.
			if (getModel().getRotation() != 0 && getModel().getRotation() % 90 != 0)
			{
				float w = points.get_Item(i).measureNumberText(layout_space).getWidth();
		
				if (getModel().getRotation() > 0)
				{
					left = (intersection) + getRotationOffset() - w;
					right = getRotationOffset();
				}
				else
				{
					left = getRotationOffset() * -1.0f;
					right = (intersection) - (getRotationOffset()) + w;
				}
			}
			else
			{
				// Unrotated labels use half their width on both sides of the tick position.
				float hw = points.get_Item(i).measureNumberText(axis_space).getWidth() / 2.0f;
				left = intersection - hw;
				right = intersection + hw;
			}

			// maxLeftV keeps the most negative left edge and maxRightV the largest overhang past
			// the context width; both start at zero on each call, so the offsets are recomputed
			// rather than accumulated.
			if (left < 0 && left < maxLeftV)
			{
				maxLeftV = (left);
			}

			if (right > context.getWidth() && right - context.getWidth() > maxRightV)
			{
				maxRightV = (right - context.getWidth());
			}
		}

		
		// Example: width 300 and labels 60 wide; the first spans -30 to 30 and the last 270 to
		// 330, giving leftOffset 30 and rightOffset 30.
		leftOffset = maxLeftV * -1;
		rightOffset = maxRightV;
	}

	@Override
	protected void positionLabels(ChartContext context)
	{
		float ww = getWidth2() / (points.size() - 1);
		for (int i = 0; i < points.size(); i++)
		{
			CategoryValue val = points.get_Item(i);
			float intersection = ww * i;
			// A slanted label is anchored by one edge instead of being centered; which edge
			// depends on the rotation sign and on whether the parent axis, not this one, reverses
			// plot order.
			if (getModel().getRotation() != 0 && getModel().getRotation() % 90 != 0)
			{
				if (getModel().getRotation() < 0)
				{
					if (getParentAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
						val.setOffsetX(intersection - val.getWidth2() + getRotationOffset());
					} else {
						val.setOffsetX(intersection - getRotationOffset());
					}
				}
				else
				{
					if (getParentAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
						val.setOffsetX(intersection - getRotationOffset());
					} else {
						val.setOffsetX(intersection - val.getWidth2() + getRotationOffset());
					}			
				}
			}
			else
			{
				// With step 100 and label width 60, label 1 starts at 70.
				val.setOffsetX(intersection - val.getWidth2() / 2.0f);
			}
			
			// Only alignment 3 keeps labels at the top; every other alignment shifts them down by
			// the label offset.
			val.setOffsetY(getLabelAlignment() == 3 ? 0: getLabelOffsetSize());
		}

		LayoutNode3[] kids = getChildren();
		for (LayoutNode3 child : kids)
		{
			child.markDirty();
		}
	}

	
	@Override
	public SizeF getVisualElement()
	{
		// The same rule as the category axis: tick label position 2 reports only the height beyond
		// the parent axis, and 0 when nothing sticks out.
		if (getModel().getAxisOptions().getTickLabelPosition() == 2)
		{
			float parentSize = getParentAxis().getHeight2();
			float labelSize = getParentAxis().getSize();

			if (getModel().getAxisOptions().getPosition() == 0)
			{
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
		
		return new SizeF((float)getWidth2(), (float)getHeight2());
	}
}
