/*
 * Image effect that scales each pixel's alpha by a fixed amount, where 100 keeps alpha as it is.
 * The amount is clamped to zero or more at construction. render unpremultiplies the buffer and
 * rewrites alpha in place, and getEffective copies the amount into an
 * AlphaModulateFixedEffectiveData that runs the same steps.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaModulateFixed extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaModulateFixed, EffectMarker
{
	private float amount;

	AlphaModulateFixed(float amount, ParentElement parent)
	{
		super(parent);
		// Negative amounts become 0; there is no upper bound, so 250 is kept.
		this.amount = com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(amount, 0f, Float.POSITIVE_INFINITY);
	}

	@Override
	public final float getAmount()
	{
		return amount;
	}

	@Override
	public AlphaModulateFixedEffectiveData getEffective()
	{
		return new AlphaModulateFixedEffectiveData(amount);
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		float coeff = amount / 100f;
		// Colour is taken out of premultiplied form before alpha changes.
		pixels.unpremultiply();

		int i = 0;
		while (i < pixels.getPixels().length)
		{
			// An amount of 50 gives coeff 0.5, so alpha 200 becomes 100 before shiftRoundToByte.
			// An amount of 300 on 200 gives 600, which the clamp cuts to 255.
			pixels.getPixels()[i + 3] = (byte) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.shiftRoundToByte(com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp((pixels.getPixels()[i + 3] & 0xFF) * coeff, 0f, 255f), 13);
			i += 4;
		}
		return pixels;
	}

	@Override
	String describe(IBaseSlide slide, SlideRenderContext ctx)
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(slide, ctx), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(amount));
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaModulateFixed other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaModulateFixed.class);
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
}
