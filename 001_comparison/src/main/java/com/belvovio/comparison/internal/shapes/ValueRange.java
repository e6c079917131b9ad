package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.api.shapes.system.array.DoubleHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;

/**
 * Holds one index's value of a glyph source together with optional lower and upper bounds. NaN
 * means unset.
 */
class ValueRange
{
	private final GlyphSource source;

	public final GlyphSource getSource() {
		return source;
	}

	private final int index;

	public final int getIndex() {
		return index;
	}

	/**
	 * The default value becomes the upper bound. The current value is stored without any limit
	 * check.
	 */
	public ValueRange(GlyphSource source, int index, double defaultValue, double currentValue)
	{
		this.source = source;
		this.index = index;
		maxBound = defaultValue;
		value = currentValue;
	}

	public final double getValue() {
		return value;
	}

	// Lower bound (if specified)
	private double minBound = Double.NaN;

	// Effective value.
	private double value = Double.NaN;

	// Upper bound (if specified)
	private double maxBound = Double.NaN;

	/**
	*  Set the lower bound of the range. Values smaller than this are ignored by setValue.
	*
	*  If the current Value is unset or smaller than this, it will be updated accordingly.
	*
	*
	*  The lower bound is only adjusted if it lies strictly between the current lower and upper limits.
	*/
	public final void setMinBound(double value) {
		// NaN or infinite values never pass, because the unset limits are plus and minus
		// Double.MAX_VALUE and comparisons with NaN are false.
		if (getMinLimit() < value && value < getMaxLimit())
		{
			minBound = value;
			if (DoubleHelper.isNaN(this.value) || this.value < value)
				setValue(value); // setValue considers MinBound
		}
	}

	/**
	*  Set the upper bound of the range.
	*
	*  If the current Value is unset or larger in absolute value than this, it will be updated accordingly.
	*
	*
	*  The upper bound is only adjusted if it lies strictly between the current lower and upper limits.
	*/
	public final void setMaxBound(double value)	{
		if (getMinLimit() < value && value < getMaxLimit())
		{
			maxBound = value;
			// This compares absolute values for every index, unlike setValue.
			if (DoubleHelper.isNaN(this.value) || MathUtil.abs(this.value) > MathUtil.abs(value))
				setValue(value); // setValue considers MaxBound
		}
	}

	/**
	*  Set the value of the given range. The value must not be below the lower limit.
	*
	*
	*  For indices reported by FontFlags.isSigned and for the indices 63 and 17, the absolute value
	*    must not exceed the absolute upper limit; otherwise the value must not exceed the upper limit.
	*/
	public final void setValue(double value) {
		// A NaN value fails this comparison, so it can never be set here.
		if (getMinLimit() <= value)
		{
			// For these indices only magnitudes are compared. With an upper limit of 5, -7 is
			// rejected and -5 is accepted.
			if (FontFlags.isSigned(index) || this.index == 63 || this.index == 17)
			{
				if (MathUtil.abs(value) <= MathUtil.abs(getMaxLimit()))
					this.value = value;
			}
			else
			{
				if (value <= getMaxLimit())
					this.value = value;
			}
		}
	}

	private double getMaxLimit() {
		return DoubleHelper.isNaN(maxBound) ? Double.MAX_VALUE : maxBound;
	}

	private double getMinLimit() {
		return DoubleHelper.isNaN(minBound) ? -Double.MAX_VALUE : minBound;
	}
}
