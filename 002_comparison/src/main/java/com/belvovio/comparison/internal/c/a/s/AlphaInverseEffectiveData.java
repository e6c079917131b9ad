/*
 * Effective data for the alpha-inverse effect. It wraps the ColorFormat in a ColorResolver, which
 * setUp prepares with a slide and render context. applyTo inverts each alpha byte in place, and
 * describe appends the colour that getColorResolver resolves.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaInverseEffectiveData extends EffectEffectiveData implements IAlphaInverseEffectiveData
{
	AlphaInverseEffectiveData(ColorFormat colorEffect)
	{
		this.colorEffect = new ColorResolver(colorEffect);
	}

	private ColorResolver colorEffect;

	final com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color getColorResolver()
	{
		return colorEffect.resolve();
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaInverseEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaInverseEffectiveData.class);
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
			// Equality is decided by a deep comparison of the two resolvers.
			return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areDeepEqual(colorEffect, other.colorEffect);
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
		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// The new alpha is 255 minus the old one, so 30 becomes 225; the colour bytes at i to
			// i + 2 keep their values.
			pixels.getPixels()[i + 3] = (byte) (0xFF - (pixels.getPixels()[i + 3] & 0xFF));
		}

		return pixels;
	}

	@Override
	String describe()
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat(super.describe(), getColorResolver());
	}

	@Override
	void setUp(IBaseSlide slide, IRenderContext ctx)
	{
		colorEffect.setUp(slide, ctx);
	}
}
