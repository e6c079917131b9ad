/*
 * Builds a whole-number axis scale and its tick marks. calculateBase sets minimum, maximum and
 * step, either from the data range rounded outward to integers or from the fixed values in the
 * model's scale options. calculateStep must run after it, because it walks from minimum to maximum
 * by step to create the ticks. getCrossValue clamps the crossing point into the converted axis
 * range, and getCrossOffset turns that value into an offset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;

/// <summary>
/// Calculate step and scale
/// </summary>
abstract class ChartAxisScale extends AxisScaleCalculator3
{
	ChartAxisScale(AxisModel model)
	{
		super(model);
	}

	@Override
	protected void calculateStep()
	{
		this.points.clear();

		this.resetLayout();
		double value;
		// The loop stops once value reaches or passes maximum. A tick at maximum is always added
		// after it, so the last tick lands exactly on the axis end even when step does not divide
		// the range.
		for (value = this.minimum; value < this.maximum; value += this.step)
		{
			this.addPoint(this.getModel().createTick(value));
		}
		this.addPoint(this.getModel().createTick(this.maximum));
		// Overshoot means the final tick falls off the step grid. With minimum 0, maximum 5 and
		// step 2, the ticks are 0, 2 and 4, value ends at 6, and the tick at 5 is added but
		// hidden.
		if (value > this.maximum)
		{
			this.points.get_Item(this.points.size() - 1).setVisible(false);
		}
	}

	@Override
	protected void calculateBase()
	{
		this.automaticMinimum = this.getModel().getScaleOptions()
					.isAutomaticMinValue();
		this.automaticMaximum = this.getModel().getScaleOptions()
					.isAutomaticMaxValue();
		this.scaleMode = 1;
		this.step = 1.0;
		// Step is 1.0 unless the major unit is manual; a manual unit passes through the model's
		// convertValue first.
		if (this.getModel().getScaleOptions().isAutomaticMajorUnit() == false)
		{
			this.step = this.getModel().convertValue(this.getModel()
							.getMajorUnit());
		}

		// The data range is rounded outward, so dataMinimum -2.3 gives -3 and dataMaximum 4.2
		// gives 5. The branches below then replace whichever bound is manual with the converted
		// option value.
		this.minimum = this.roundDown(this.dataMinimum);
		this.maximum = this.roundUp(this.dataMaximum);
		if (this.getModel().getScaleOptions().isAutomaticMaxValue()
					&& this.getModel().getScaleOptions().isAutomaticMinValue())
		{
			if (this.minimum >= 0.0 && this.maximum >= 0.0)
			{
				this.scaleMode = 1;
			}
			else
			{
				this.scaleMode = 1;
			}
		}
		else if (!this.getModel().getScaleOptions().isAutomaticMaxValue()
					&& this.getModel().getScaleOptions().isAutomaticMinValue())
		{
			this.scaleMode = 1;
			this.maximum = this.getModel().convertValue(this.getModel()
							.getScaleOptions().getMaxValue());
		}
		else if (this.getModel().getScaleOptions().isAutomaticMaxValue()
					&& !this.getModel().getScaleOptions()
						.isAutomaticMinValue())
		{
			this.scaleMode = 1;
			this.minimum = this.getModel().convertValue(this.getModel()
							.getScaleOptions().getMinValue());
		}
		else
		{
			this.minimum = this.getModel().convertValue(this.getModel()
							.getScaleOptions().getMinValue());
			this.maximum = this.getModel().convertValue(this.getModel()
							.getScaleOptions().getMaxValue());
		}
	}

	/**
	 * Ceiling built from floor of the absolute value: 3.2 gives 4, 3.0 stays 3, and -2.7 gives -2.
	 */
	private double roundUp(double value)
	{
		int flag = value >= 0.0 ? 1 : 0;
		double abs = MathHelper.abs(value);
		if (flag != 0)
		{
			double num;
			num = ChartUtils.floor(abs);
			if (num != abs)
			{
				num += 1.0;
			}
			return num;
		}
		return -(double)ChartUtils.floor(abs);
	}

	/**
	 * Floor mirrored from roundUp: 2.7 gives 2, -2.3 gives -3, and -3.0 stays -3.
	 */
	private double roundDown(double a)
	{
		int flag = a >= 0.0 ? 1 : 0;
		double abs = MathHelper.abs(a);
		if (flag == 0)
		{
			double num = ChartUtils.floor(abs);
			if (num != abs)
			{
				num += 1.0;
			}
			return -num;
		}
		return ChartUtils.floor(abs);
	}

	@Override
	public float getCrossOffset()
	{
		return this.computeValueOffset(this.getCrossValue());
	}

	/**
	 * A crossAt of 0 on an axis whose minimum lies strictly between 0 and 1 crosses at 1 instead.
	 * Cross type 1 forces the crossing to the upper end. The result is then clamped into the
	 * converted range, so crossAt 10 on the range 0 to 5 returns 5.
	 */
	public double getCrossValue()
	{
		double crossValue;
		if (this.getModel().getScaleOptions().getCrossAt() == 0.0F
					&& this.minimum > 0.0
					&& this.minimum < 1.0)
		{
			crossValue = this.getModel().convertValue(1.0);
		}
		else
		{
			crossValue = this.getModel().convertValue(this.getModel()
						.getScaleOptions().getCrossAt());
		}
		double upper = this.getModel().convertValue(this.maximum);
		double lower = this.getModel().convertValue(this.minimum);
		if (this.getModel().getScaleOptions().getCrossType() == 1)
		{
			crossValue = upper;
		}
		if (crossValue > upper)
		{
			crossValue = upper;
		}
		if (crossValue < lower)
		{
			crossValue = lower;
		}
		return crossValue;
	}
}
