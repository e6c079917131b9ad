/*
 * Holds a CSS angle in degrees, writes it as a number followed by "deg", and treats two angles as
 * equal when they differ by at most 0.005 degrees.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class AngleValue extends CssValueType
{
	private double degrees;

	AngleValue(double _degrees)
	{
		super(10, _degrees);
		this.degrees = _degrees;
	}

	@Override
	final void appendTo(StringBuilder sb)
	{
		TypeCast.appendFormat(sb, "{0}deg", new Object[] { NumberFormatter2.formatNumber(degrees) });
	}

	@Override
	final protected boolean isEqualTo(CssValueType other)
	{
		if (!(other instanceof AngleValue))
			return false;
		AngleValue that = (AngleValue) other;
		// Compares with a tolerance, so 45.001 and 45.003 count as equal.
		return DoubleUtils.areClose(degrees, that.degrees, 0.005);
	}

	@Override
	final double getDoubleValue()
	{
		return this.degrees;
	}
}
