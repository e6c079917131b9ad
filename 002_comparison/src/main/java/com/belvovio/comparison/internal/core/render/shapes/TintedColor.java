/*
 * Computes tinted or shaded colors through a static helper. Instances hold no state, so a copy is
 * a new empty object, copyTo does nothing, and any two instances compare equal.
 */
package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.core.render.shapes.base.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.core.render.shapes.base.system.ObjectUtils;

/**
 * Provides tint and shade calculation for colors.
 * 
 */
class TintedColor extends ChartLayoutBase
{
	public TintedColor()
	{
	}

	public static com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory applyTint(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory color, float tint)
	{
		// Zero tint returns the same color instance, not a new one.
		if (tint == 0)
			return color;

		float r = color.getRed() & 0xFF;
		float g = color.getGreen() & 0xFF;
		float b = color.getBlue() & 0xFF;

		// A negative tint scales each channel by 1 + tint: at -0.25, 200 becomes 150. A positive
		// tint moves each channel toward 255 by that fraction: at 0.5, 100 becomes 177.5.
		if (tint < 0)
		{
			// shade the color toward black
			float shade = 1.0f + tint;

			r = r * shade;
			g = g * shade;
			b = b * shade;
		}
		else
		{
			// tint the color toward white
			r += (255.0f - r) * tint;
			g += (255.0f - g) * tint;
			b += (255.0f - b) * tint;
		}

		// Alpha is kept, and each channel is truncated by the int cast, so 177.5 becomes 177.
		return com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromArgb(color.getAlpha() & 0xFF, (int) r, (int) g, (int) b);
	}

	public void copyTo(TintedColor another)
	{
	}

	public TintedColor copy()
	{
		TintedColor another = new TintedColor();
		copyTo(another);
		return another;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * With no fields, equals is true for every TintedColor, and false only for null or other
	 * types.
	 */
	private boolean isEqualTo(TintedColor another)
	{
		// there is no state to compare
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectUtils.referenceEquals(null, obj))
			return false;

		if (ObjectUtils.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof TintedColor))
			return false;

		return isEqualTo((TintedColor) obj);
	}

	/**
	 * Clone and clone both return the result of copy().
	 */
	@Override
	public Object Clone()
	{
		return copy();
	}
}
