/*
 * Shared stateless effective data for the floor effect, reached through INSTANCE. It zeroes the
 * alpha of each pixel not already at 255, editing the buffer in place.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaFloorEffectiveData extends EffectEffectiveData implements IAlphaFloorEffectiveData
{
	private AlphaFloorEffectiveData()
	{
	}

	static AlphaFloorEffectiveData INSTANCE = new AlphaFloorEffectiveData();

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaFloorEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaFloorEffectiveData.class);
		if (other == null)
		{
			return false;
		}

		return true;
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
			// Reading the byte as 0..255 matters here: without & 0xFF, 255 would read as -1 and
			// pass this test, so it would be zeroed.
			if ((pixels.getPixels()[i + 3] & 0xFF) < 255)
			{
				pixels.getPixels()[i + 3] = 0x00;
			}
		}

		return pixels;
	}
}
