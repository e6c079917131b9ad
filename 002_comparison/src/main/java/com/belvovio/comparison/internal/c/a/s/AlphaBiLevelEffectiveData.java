/*
 * Immutable snapshot of a bi-level alpha threshold that applies the same all-or-nothing rule as
 * AlphaBiLevel.render to a PixelBuffer, in place. Equality compares thresholds through areEqual,
 * and describe appends the formatted threshold to the base description.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaBiLevelEffectiveData extends com.belvovio.comparison.internal.c.a.s.EffectEffectiveData implements com.belvovio.comparison.internal.c.a.s.IAlphaBiLevelEffectiveData
{
	AlphaBiLevelEffectiveData(float threshold)
	{
		this.threshold = threshold;
	}

	private final float threshold;

	public final float getThreshold()
	{
		return threshold;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaBiLevelEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaBiLevelEffectiveData.class);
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

	@Override
	PixelBuffer applyTo(PixelBuffer pixels)
	{
		// This is the same cutoff as in AlphaBiLevel: the threshold on 0..100 is scaled by 2.55,
		// so 100 gives 255 before shiftRound. The loop below must stay in step with that class.
		int cutoff = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRound(com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(2.55 * threshold), 14);

		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// Each step of four lands on an alpha byte, so the buffer length is taken to be a
			// multiple of four.
			pixels.getPixels()[i + 3] = (byte) ((pixels.getPixels()[i + 3] & 0xFF) < cutoff ? 0x00 : 0xFF);
		}

		return pixels;
	}

	@Override
	String describe()
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(threshold));
	}
}
