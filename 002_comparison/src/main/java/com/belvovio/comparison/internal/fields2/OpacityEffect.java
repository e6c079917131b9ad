/*
 * Color adjustment of kind 2 that adds 255 times its adjustment value, rounded by IntParser.round,
 * to the alpha of a color built from the input.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntParser;

final class OpacityEffect extends ColorAdjust
{
	// region ColorAdjust

	@Override
	public final ColorValue apply(ColorValue value)
	{
		return new ColorValue(value.getAlpha() + IntParser.round(0xFF * this.getValue()), value);
	}

	@Override
	public final int getKind()
	{
		return 2;
	}

	@Override
	protected final ColorAdjust copy()
	{
		// Returns a fresh instance built by the no-argument constructor.
		return new OpacityEffect();
	}

	// endregion
}
