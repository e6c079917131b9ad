/*
 * Image effect with no settings whose render returns the buffer untouched. Its effective data is
 * the shared AlphaModulateEffectiveData.INSTANCE, and any two instances compare equal.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaModulate extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaModulate, EffectMarker
{
	AlphaModulate(ParentElement parent)
	{
		super(parent);
	}

	@Override
	public AlphaModulateEffectiveData getEffective()
	{
		return com.belvovio.comparison.internal.c.a.s.AlphaModulateEffectiveData.INSTANCE;
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		// The same buffer comes back with its pixels unchanged, so callers may chain further
		// operations on it.
		return pixels;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaModulate other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaModulate.class);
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
}
