/*
 * Snapshot of the fixed alpha scale amount that applies the same rule as
 * AlphaModulateFixed.render. It unpremultiplies the buffer, multiplies each alpha byte by amount /
 * 100, clamps the result to 0..255 and writes it back in place. Equality compares amounts through
 * areEqual.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaModulateFixedEffectiveData extends EffectEffectiveData implements IAlphaModulateFixedEffectiveData
{
	AlphaModulateFixedEffectiveData(float amount)
	{
		// The amount is clamped again here, so a negative amount is stored as 0 even when this
		// class is built directly.
		this.amount = com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(amount, 0f, Float.POSITIVE_INFINITY);
	}

	private float amount;

	public final float getAmount()
	{
		return amount;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaModulateFixedEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaModulateFixedEffectiveData.class);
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
			return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(amount, other.amount);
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
		float coeff = amount / 100f;
		pixels.unpremultiply();

		int i = 0;
		while (i < pixels.getPixels().length)
		{
			// An amount of 25 on alpha 200 gives 50. Amounts above 100 can push results past 255,
			// so the clamp keeps them within 0..255 before shiftRoundToByte.
			pixels.getPixels()[i + 3] = (byte) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRoundToByte(com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp((pixels.getPixels()[i + 3] & 0xFF) * coeff, 0f, 255f), 13);
			i += 4;
		}
		return pixels;
	}

	@Override
	String describe()
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(amount));
	}
}
