/*
 * Image effect with no settings that raises every partly or fully visible pixel to full opacity,
 * leaving an alpha of 0 at 0. It shares the stateless AlphaCeilingEffectiveData.INSTANCE as its
 * effective data.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaCeiling extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaCeiling, EffectMarker
{
	AlphaCeiling(ParentElement parent)
	{
		super(parent);
	}

	@Override
	public final AlphaCeilingEffectiveData getEffective()
	{
		return com.belvovio.comparison.internal.c.a.s.AlphaCeilingEffectiveData.INSTANCE;
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// This is an unsigned compare, so any alpha from 1 to 255 becomes 255; for example, 3
			// turns into 255.
			if ((pixels.getPixels()[i + 3] & 0xFF) > 0)
			{
				pixels.getPixels()[i + 3] = (byte) 0xFF;
			}
		}

		return pixels;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaCeiling other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaCeiling.class);
		if (other == null)
		{
			return false;
		}

		// There are no fields to compare, so any two AlphaCeiling objects are equal.
		return true;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
