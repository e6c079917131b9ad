/*
 * Image effect that makes each pixel either fully transparent or fully opaque by comparing its
 * alpha byte with a cutoff derived from threshold. render edits the buffer in place and returns
 * it. getEffective snapshots the threshold into an AlphaBiLevelEffectiveData that applies the same
 * rule, and describe appends the formatted threshold.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaBiLevel extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements com.belvovio.comparison.internal.c.a.s.IAlphaBiLevel, com.belvovio.comparison.internal.c.a.s.EffectMarker
{
	AlphaBiLevel(float threshold, ParentElement parent)
	{
		super(parent);
		this.threshold = threshold;
	}

	private float threshold;

	@Override
	public final float getThreshold()
	{
		return threshold;
	}

	@Override
	public final com.belvovio.comparison.internal.c.a.s.AlphaBiLevelEffectiveData getEffective()
	{
		return new com.belvovio.comparison.internal.c.a.s.AlphaBiLevelEffectiveData(threshold);
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		// The factor 2.55 maps a threshold of 0..100 onto the 0..255 alpha range; 40 gives 2.55 ×
		// 40 = 102 before shiftRound.
		int cutoff = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRound(com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(2.55 * threshold), 14);

		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// Alpha sits at byte i + 3 of each four-byte pixel, and & 0xFF reads it as 0..255.
			// With cutoff 102, an alpha of 101 becomes 0 and 102 becomes 255.
			pixels.getPixels()[i + 3] = (byte) ((pixels.getPixels()[i + 3] & 0xFF) < cutoff ? 0x00 : 0xFF);
		}

		return pixels;
	}

	@Override
	String describe(IBaseSlide slide, SlideRenderContext ctx)
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(slide, ctx), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(threshold));
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaBiLevel other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaBiLevel.class);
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
			return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(threshold, other.threshold);
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
