package com.belvovio.comparison.internal.c.a.s;

/**
 * Read-only text block settings: vertical type, four margins, a wrap setting stored as a byte, and
 * a rotation angle.
 */
public interface IChartTextBlockFormat
{
	byte getTextVerticalType();

	double getMarginLeft();

	double getMarginRight();

	double getMarginTop();

	double getMarginBottom();

	byte getWrapText();

	float getRotationAngle();
}
