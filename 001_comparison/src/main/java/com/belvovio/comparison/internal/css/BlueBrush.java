/*
 * Brush at level 3 whose adjust replaces dimension 2 with the base value and passes other
 * dimensions through, and whose drawBlue draws "blue" with that base value.
 */
package com.belvovio.comparison.internal.css;

final class BlueBrush extends BrushBase
{
	@Override
	public final int getLevel()
	{
		return 3;
	}

	@Override
	protected final Brush createCopy()
	{
		return new BlueBrush();
	}

	@Override
	protected final double adjust(double value, int dimension)
	{
		if (dimension == 2)
			return getBaseValue();
		else
			return value;
	}

	@Override
	public final void drawBlue(String colour, ExportTarget tr)
	{
		draw("blue", colour, getBaseValue(), tr);
	}
}
