/*
 * Image effect that gives every pixel the same alpha, taken from a stored value on a 0..100 scale.
 * render first marks the buffer translucent or opaque from that value, then writes the converted
 * byte into each pixel's alpha slot. getEffective copies the value into an
 * AlphaReplaceEffectiveData that does the same.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaReplace extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaReplace, EffectMarker
{
	AlphaReplace(float alpha, ParentElement parent)
	{
		super(parent);
		this.alpha = alpha;
	}

	private float alpha;

	@Override
	public AlphaReplaceEffectiveData getEffective()
	{
		return new com.belvovio.comparison.internal.c.a.s.AlphaReplaceEffectiveData(alpha);
	}

	final float getAlpha()
	{
		return alpha;
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		// Any value below 100 marks the buffer translucent; 100 or more marks it opaque.
		if (alpha < 100)
		{
			pixels.markTranslucent();
		}
		else
		{
			pixels.markOpaque();
		}

		// alpha × 255 / 100 maps 0..100 to 0..255, so 40 gives 102. The outer clamp keeps
		// out-of-range values within a byte: 120 (306) ends at 255, and negatives end at 0.
		byte a = (byte) com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRound(com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(alpha * 255f / 100f), 14), 0, 255);
		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			pixels.getPixels()[i + 3] = a;
		}

		return pixels;
	}

	@Override
	String describe(IBaseSlide slide, SlideRenderContext ctx)
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(slide, ctx), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(alpha));
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaReplace other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaReplace.class);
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
}
