/*
 * Converts a font's face metrics from design units to sizes at the font's size, reading each value
 * for the font's current style on every call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.fonts.Font2;
import com.belvovio.comparison.internal.c.a.s.core.fonts.FontFaceMetrics;

class FontMetricsCalculator
{
	private final FontFaceMetrics metrics;
	private final Font2 font;

	public FontMetricsCalculator(Font2 font)
	{
		this.font = font;
		this.metrics = font.getMetrics();
	}

	public final float getAscent()
	{
		return toPoints(metrics.getAscent(font.getStyle()));
	}

	public final float getDescent()
	{
		return toPoints(metrics.getDescent(font.getStyle()));
	}

	public final float getLineHeight()
	{
		return toPoints(metrics.getLineSpacing(font.getStyle()));
	}

	public final float getLineGap()
	{
		// The spacing left after ascent and descent, e.g. a line height of 14 with ascent 10 and
		// descent 3 gives 14 - 10 - 3 = 1.
		return getLineHeight() - getAscent() - getDescent();
	}

	protected final float toPoints(int value)
	{
		// Scales design units by size over units per em: size 12, value 1024 and 2048 units per em
		// give 12 * 1024 / 2048 = 6.
		return (font.getSize() * value) / metrics.getUnitsPerEm(font.getStyle());
	}
}
