/*
 * Immutable snapshot of a replacement alpha. Like AlphaReplace.render, it marks the buffer
 * translucent below 100 and opaque otherwise, then stamps one alpha byte into every pixel in
 * place. Equality compares the stored values through areEqual, and describe appends the formatted
 * value.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaReplaceEffectiveData extends EffectEffectiveData implements IAlphaReplaceEffectiveData
{
	AlphaReplaceEffectiveData(float alpha)
	{
		this.alpha = alpha;
	}

	private final float alpha;

	public final float getAlpha()
	{
		return alpha;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaReplaceEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaReplaceEffectiveData.class);
		if (other == null)
		{
			return false;
		}

		if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}
		else
		{
			return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(alpha, other.alpha);
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	PixelBuffer applyTo(PixelBuffer pixels)
	{
		if (alpha < 100)
		{
			pixels.markTranslucent();
		}
		else
		{
			pixels.markOpaque();
		}

		// The conversion matches AlphaReplace: 100 gives 255 and 50 gives 127.5 before rounding.
		// The clamp holds results to 0..255.
		byte a = (byte) com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRound(com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(alpha * 255f / 100f), 14), 0, 255);
		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// The same byte goes to every alpha slot, leaving the colour bytes alone.
			pixels.getPixels()[i + 3] = a;
		}

		return pixels;
	}

	@Override
	String describe()
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(alpha));
	}
}
