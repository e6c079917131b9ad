/*
 * Turns the alpha byte of every pixel in a buffer into all-or-nothing opacity, in place, through
 * one shared instance. It also creates an AlphaRenderer bound to a given parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.bits.BitOps;

class AlphaFilter extends BaseEffect implements EffectFilter
{
	static AlphaFilter instance = new AlphaFilter();

	private AlphaFilter()
	{
	}

	// Makes every pixel with any alpha fully opaque and the rest fully transparent
	@Override
	Coordinates apply(Coordinates coordinates)
	{
		for (int i = 0; i < coordinates.getPixels().length; i++)
		{
			// The & 255 is needed because >> sign-extends, so without it an opaque pixel would
			// give a negative alpha.
			int alpha = coordinates.getPixels()[i] >> 24 & 255;
			coordinates.getPixels()[i] = alpha > 0 ? coordinates.getPixels()[i] | BitOps.getMask(Long.valueOf(4278190080L), 10) : coordinates.getPixels()[i] & 0XFFFFFF;
		}
		return coordinates;
	}

	@Override
	RendererFactory createRenderer(Nestable parent)
	{
		return new AlphaRenderer(parent);
	}
}
