/*
 * Stateless effective data for the ceiling effect. A single shared INSTANCE, created through the
 * private constructor, sets each nonzero alpha byte to 255 in place.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaCeilingEffectiveData extends EffectEffectiveData implements IAlphaCeilingEffectiveData
{
	private AlphaCeilingEffectiveData()
	{
	}

	static AlphaCeilingEffectiveData INSTANCE = new AlphaCeilingEffectiveData();

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaCeilingEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaCeilingEffectiveData.class);
		if (other == null)
		{
			return false;
		}

		// Without state, every AlphaCeilingEffectiveData equals every other.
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
			// & 0xFF keeps alphas 128..255, which are negative as signed bytes, above zero.
			if ((pixels.getPixels()[i + 3] & 0xFF) > 0)
			{
				pixels.getPixels()[i + 3] = (byte) 0xFF;
			}
		}

		return pixels;
	}
}
