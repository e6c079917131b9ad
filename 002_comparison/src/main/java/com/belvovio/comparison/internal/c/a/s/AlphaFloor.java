/*
 * Image effect with no settings that leaves only fully opaque pixels visible: each alpha below 255
 * drops to 0. Its effective data is the shared AlphaFloorEffectiveData.INSTANCE.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaFloor extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaFloor, EffectMarker
{
	AlphaFloor(ParentElement parent)
	{
		super(parent);
	}

	@Override
	public AlphaFloorEffectiveData getEffective()
	{
		return com.belvovio.comparison.internal.c.a.s.AlphaFloorEffectiveData.INSTANCE;
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			// Only 255 survives; 254 becomes 0 just as 1 does.
			if ((pixels.getPixels()[i + 3] & 0xFF) < 255)
			{
				pixels.getPixels()[i + 3] = 0x00;
			}
		}

		return pixels;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaFloor other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaFloor.class);
		if (other == null)
		{
			return false;
		}

		// The class is stateless, so any two AlphaFloor objects compare equal.
		return true;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
