/*
 * Stateless, shared effective data for the modulate effect. It is a single INSTANCE from a private
 * constructor, equal to any other instance, and its applyTo hands back the buffer it got without
 * changing it.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaModulateEffectiveData extends EffectEffectiveData implements IAlphaModulateEffectiveData
{
	private AlphaModulateEffectiveData()
	{
	}

	static AlphaModulateEffectiveData INSTANCE = new AlphaModulateEffectiveData();

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaModulateEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaModulateEffectiveData.class);
		if (other == null)
		{
			return false;
		}

		// There is no state to compare.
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
		return pixels;
	}
}
