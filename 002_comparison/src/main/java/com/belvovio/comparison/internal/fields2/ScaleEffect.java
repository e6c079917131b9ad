/*
 * Color adjustment of kind 1 that multiplies a color's alpha by its adjustment value and rounds
 * the result with IntParser.round.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntParser;

final class ScaleEffect extends ColorAdjust
{
	// region ColorAdjust

	@Override
	public final ColorValue apply(ColorValue value)
	{
		return new ColorValue(IntParser.round(value.getAlpha() * this.getValue()), value);
	}

	@Override
	public final int getKind()
	{
		return 1;
	}

	@Override
	protected final ColorAdjust copy()
	{
		// Returns a fresh instance built by the no-argument constructor.
		return new ScaleEffect();
	}

	// endregion
}
