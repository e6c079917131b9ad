/*
 * Keeps an interval for one axis index that can only narrow: the value field acts as the lower
 * bound and the min field as the upper bound, and each is unbounded while NaN. setValue raises the
 * lower bound and setMin lowers the upper bound. Each setter ignores input outside the current
 * interval, and both setters may then pull max along through setMax.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;

class AxisValueRange
{
	private final LayoutNode2 axis;

	public LayoutNode2 getAxis()
	{
		return axis;
	}

	private final int index;

	public int getIndex()
	{
		return index;
	}

	private double value = Double.NaN;

	private double max = Double.NaN;

	public double getMax()
	{
		return max;
	}

	/**
	 * Keeps the input only if it is at least the lower bound. For magnitude-based indices and
	 * indices 63 and 17, its absolute value must also not exceed that of the upper bound; for
	 * other indices it must not exceed the bound itself.
	 */
	public void setMax(double value)
	{
		// NaN never passes this check
		if (!(getEffectiveMin() <= value))
		{
			return;
		}
		if (GeometryUtil2.isMagnitudeBased(index) || index == 63 || index == 17)
		{
			if (MathHelper.abs(value) > MathHelper.abs(getEffectiveMax()))
			{
				return;
			}
		}
		else if (value > getEffectiveMax())
		{
			return;
		}
		max = value;
	}

	private double min = Double.NaN;

	public AxisValueRange(LayoutNode2 axis, int index, double min, double max)
	{
		this.axis = axis;
		this.index = index;
		this.min = min;
		this.max = max;
	}

	public void setValue(double value)
	{
		if (!(getEffectiveMin() < value && value < getEffectiveMax()))
		{
			return;
		}
		this.value = value;
		// max follows value upward. With max 3, a new value of 5 calls setMax(5), which stores 5
		// unless the upper bound is below it.
		if (DoubleUtil.isNaN(max) || max < value)
		{
			setMax(value);
		}
	}

	public void setMin(double value)
	{
		if (!(getEffectiveMin() < value && value < getEffectiveMax()))
		{
			return;
		}
		this.min = value;
		// This compares magnitudes, so after the upper bound shrinks, a max of -9 is pulled toward
		// a new min of 4.
		if (DoubleUtil.isNaN(max) || MathHelper.abs(max) > MathHelper.abs(value))
		{
			setMax(value);
		}
	}

	private double getEffectiveMax()
	{
		return !DoubleUtil.isNaN(min) ? min : Double.MAX_VALUE;
	}

	private double getEffectiveMin()
	{
		return !DoubleUtil.isNaN(value) ? value : -Double.MAX_VALUE;
	}
}
