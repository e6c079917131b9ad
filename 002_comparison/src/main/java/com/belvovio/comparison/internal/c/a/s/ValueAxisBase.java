/*
 * Computes the value range and tick layout of a value axis for chart drawing, and leaves the step,
 * scale set-up and tick placement to subclasses. calculateScale runs a fixed sequence: take the
 * data range from the owner's range calculator and pad it, choose the scaled bounds from the data
 * or from the axis's fixed values, let the subclass set the major step, set up the scale and lay
 * out ticks, then widen bubble axes by one step. The fields minimum, maximum, scaledMinimum,
 * scaledMaximum and majorStep are state that each stage reads and then updates in turn.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeCast;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

/**
 * Represents base class extending axis with values: interval axis and logarithmic axes
 */
abstract class ValueAxisBase extends AxisElementBase
{

	/**
	 * Initializes new instance of ValueAxisBase
	 *
	 * @param context Axis context
	 */
	protected ValueAxisBase(AxisContext context)
	{
		super(context);
	}

	/**
	 * Minimum axis value
	 */
	protected double minimum;
	/**
	 * Maximum axis value
	 */
	protected double maximum;

	/**
	 * Axis scaled minimum value
	 */
	protected double scaledMinimum;
	/**
	 * Axis scaled maximum value
	 */
	protected double scaledMaximum;

	/**
	 * Axis major step
	 */
	protected double majorStep;

	/**
	 * Indicates if values for axis set explicit
	 */
	protected boolean hasExplicitBounds = false;

	/**
	 * Indicates whether custom ticks used in axis
	 */
	protected boolean hasCustomTicks = false;

	/**
	 * Calculates axis scale
	 *
	 * @param parentRect Axis rectangle on chart
	 */
	public void calculateScale(PointF2 parentRect)
	{
		// Bounds must come first because computeTickSpacing and the later stages read the scaled
		// minimum and maximum it sets.
		calculateBounds();
		computeTickSpacing();
		// A zero step is rejected before any layout, because ticks are generated by stepping from
		// one bound to the other.
		if (majorStep == 0)
		{
			throw new ArgumentException("Wrong step value, can't be equal 0");
		}

		initializeScale();

		layoutTicks(parentRect);
		// The bubble adjustment runs after layout because it adds one tick element beyond the
		// ticks already laid out.
		adjustBubbleAxis(parentRect);

		updateCrossPosition();
	}

	protected abstract void initializeScale();

	/**
	 * Computes axis minimum, origin and maximum
	 */
	protected abstract void computeTickSpacing();

	/**
	 * Corrects axis markers positions
	 *
	 * @param parentRect Axis rectangle on chart
	 */
	protected abstract void layoutTicks(PointF2 parentRect);

	protected int tickLabelOffset = 0;

	@Override
	protected SizeF2 measureElement(PointF2 spaceAvailable)
	{
		// A hidden axis, or a tick label position of 3, reserves no space at all.
		if (!getContext().getAxis().isVisible() || getContext().getAxis().getTickLabelPosition() == 3)
		{
			return new SizeF2(0, 0);
		}
		float width = 0;
		float height = 0;
		// Only every skip-th label is measured, and width and height are maximised separately;
		// with a skip of 2 and five labels, indices 0, 2 and 4 give the result.
		for (int index = 0; index < elements.size(); index += getContext().getTickLabelSkip())
		{
			SizeF2 size = elements.get_Item(index).measure(spaceAvailable).getSize();
			if (size.getWidth() > width)
			{
				width = size.getWidth();
			}
			if (size.getHeight() > height)
			{
				height = size.getHeight();
			}
		}
		return new SizeF2(width, height);
	}

	/**
	 * Gives automatic bubble-axis bounds extra room; a data maximum of 100 becomes about 110.9 and
	 * a minimum of -50 about -55.45, while a minimum of exactly 0 is moved just below zero.
	 */
	private void padBubbleBounds()
	{
		if (!ChartTypeCharacterizer.isChartTypeBubble(seriesList.get_Item(0).getAggregation().getType()))
		{
			return;
		}

		if (getContext().getAxis().isLogarithmic())
		{
			return;
		}

		if (getContext().getAxis().isAutomaticMaxValue() && maximum > 0)
		{
			maximum += maximum * 0.109f; // add 10.9%
		}

		if (getContext().getAxis().isAutomaticMinValue() && minimum < 0)
		{
			minimum += minimum * 0.109f;
		}
		else if (getContext().getAxis().isAutomaticMinValue() && minimum == 0)
		{
			minimum = -0.0001f;
		}
	}

	/*
	 * Extends a bubble chart axis by one major step when the data lies close to zero on one side
	 */
	private void adjustBubbleAxis(PointF2 parentRect)
	{
		if (!ChartTypeCharacterizer.isChartTypeBubble(seriesList.get_Item(0).getAggregation().getType()))
		{
			return;
		}

		//check cases for calculation new maximum or minimum
		if (getContext().getAxis().isLogarithmic())
		{
			return;
		}
		// The only combination that stops here is a fixed minimum with an automatic maximum; every
		// other mix of fixed and automatic bounds goes on to the checks below.
		if (!getContext().getAxis().isAutomaticMinValue() && getContext().getAxis().isAutomaticMaxValue())
		{
			return;
		}

		//recalculate bounds
		double tempMinV = 0.0d;
		double tempMaxV = 0.0d;
		double[] tempMinV_ref = { tempMinV };
		double[] tempMaxV_ref = { tempMaxV };
		// The range is fetched again, without the padding that calculateBounds applied, so the
		// ratios below use the raw data.
		TypeCast.castTo(getParentElement().getOwner(), AxisCalculator.class).getRangeCalculator().computeMinMax(this, tempMinV_ref, tempMaxV_ref);
		tempMaxV = tempMaxV_ref[0];
		tempMinV = tempMinV_ref[0];

		//set new bounds
		if (getContext().getAxis().isAutomaticMinValue() && tempMinV > 0 && tempMinV / (tempMaxV - tempMinV) <= 0.197d)
		{
			scaledMinimum -= majorStep;
			addElement(scaledMinimum);
		}

		// This mirrors the minimum case for all-negative data: max -10 and min -100 give 10 / 90 ≈
		// 0.111, so one step is added above. The new element goes to the front of the list and is
		// initialised here directly, whereas the minimum case uses addElement.
		if (getContext().getAxis().isAutomaticMaxValue() && tempMaxV < 0 && MathF.abs(tempMaxV) / (MathF.abs(tempMinV) - MathF.abs(tempMaxV)) <= 0.197d)
		{
			scaledMaximum += majorStep;
			AxisTickElement element = new AxisTickElement(scaledMaximum, this);
			elements.insertItem(0, element);
			initializeElement(element);
		}
	}

	/**
	 * Sets minimum and maximum to the padded data range and sets the scaled bounds from them or
	 * from the fixed axis values. It then widens ranges that would have zero width.
	 */
	protected final void calculateBounds()
	{
		double[] tempMin_ref = { minimum };
		double[] tempMax_ref = { maximum };
		TypeCast.castTo(getParentElement().getOwner(), AxisCalculator.class).getRangeCalculator().computeMinMax(this, tempMin_ref, tempMax_ref);
		minimum = tempMin_ref[0];
		maximum = tempMax_ref[0];

		padBubbleBounds();

		// On a logarithmic axis a missing minimum, or any minimum above 1, is reset to 0.
		if (getContext().getAxis().isLogarithmic())
		{
			if (DoubleUtils.isNaN(minimum))
			{
				minimum = 0.0;
			}
			if (minimum > 1)
			{
				minimum = 0.0;
			}
		}

		scaledMinimum = minimum;
		scaledMaximum = maximum;

		if (!getContext().getAxis().isAutomaticMaxValue())
		{
			scaledMaximum = getContext().getAxis().isLogarithmic() ? getContext().toLogarithmicValue(getContext().getAxis().getMaxValue()) : getMaxPosition();
		}

		if (!getContext().getAxis().isAutomaticMinValue())
		{
			scaledMinimum = getContext().getAxis().isLogarithmic() ? getContext().toLogarithmicValue(getContext().getAxis().getMinValue()) : getMinPosition();
		}

		// An all-zero range becomes 0 to 1, so the axis has a non-zero span.
		if (scaledMinimum == 0 && scaledMaximum == 0)
		{
			scaledMaximum = 1;
			maximum = 1;
		}
		else if (minimum == maximum)
		{
			// With equal data bounds, a fixed maximum and an automatic minimum, a value of 5 gives
			// a minimum of 0, and a value of -5 gives -6.
			if (!getContext().getAxis().isAutomaticMaxValue() && getContext().getAxis().isAutomaticMinValue())
			{
				scaledMinimum = maximum > 0 ? 0 : maximum - 1;
				minimum = scaledMinimum;
			}
			else if (getContext().getAxis().isAutomaticMaxValue() && !getContext().getAxis().isAutomaticMinValue())
			{
				// With equal data bounds, a fixed minimum and an automatic maximum, a value of 5
				// gives a maximum of 6, and a value of -5 gives 0.
				scaledMaximum = minimum < 0 ? 0 : minimum + 1;
				maximum = scaledMaximum;
			}
		}
	}

	/**
	 * For percent-stacked series the bound is multiplied by 100, so a fixed maximum of 0.5 gives
	 * 50. Either the group's first series or the first aggregated series can trigger the scaling.
	 */
	protected final double getMaxPosition()
	{
		if (ChartTypeCharacterizer.isPercentStackedType(getContext().getSeriesGroup().getFirstSeries().getType()) || ChartTypeCharacterizer.isPercentStackedType(seriesList.get_Item(0).getAggregation().getType()))
		{
			return (getContext().getAxis().isAutomaticMaxValue()) ? scaledMaximum * 100 : getContext().getAxis().getMaxValue() * 100;
		}

		return (getContext().getAxis().isAutomaticMaxValue()) ? scaledMaximum : getContext().getAxis().getMaxValue();
	}

	protected final double getMinPosition()
	{
		if (ChartTypeCharacterizer.isPercentStackedType(getContext().getSeriesGroup().getFirstSeries().getType()) || ChartTypeCharacterizer.isPercentStackedType(seriesList.get_Item(0).getAggregation().getType()))
		{
			return (getContext().getAxis().isAutomaticMinValue()) ? scaledMinimum * 100 : getContext().getAxis().getMinValue() * 100;
		}

		return (getContext().getAxis().isAutomaticMinValue()) ? scaledMinimum : getContext().getAxis().getMinValue();
	}

	/**
	 * Apply minimum and maximum to corresponding real axis element
	 */
	@Override
	protected void applyToAxis()
	{
		// Publishes the computed scaled bounds on the axis as its actual values.
		getContext().getAxis().setActualMaxValue(getScaledMaximum());
		getContext().getAxis().setActualMinValue(getScaledMinimum());
	}

	/**
	 * Returns axis scaled maximum
	 *
	 * @return returns maximum scale
	 */
	public final double getScaledMaximum()
	{
		return scaledMaximum;
	}

	/**
	 * Returns axis scaled minimum
	 *
	 * @return returns minimum scale
	 */
	public final double getScaledMinimum()
	{
		return scaledMinimum;
	}

	/**
	 * Definition of axis minimum and maximum
	 */
	protected static final class ScalesDirection extends ConstantEnumBase
	{
		static
		{
			register(new ConstantEnumBase.ConstantEnumDescriptor(ScalesDirection.class, Integer.class)
			{
				{
					addConstant("FromMaxValueToCalculateScale", 0L);
					addConstant("FromMinValueToCalculateScale", 1L);
					addConstant("FromZeroToCalculateScale", 2L);
				}
			});
		}

		private ScalesDirection() {}
	}
}
