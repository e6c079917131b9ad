/*
 * Pairs a float dimension size with an auto-adjust flag; both can be read and written.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface INormalViewRestoredProperties
{
	float getDimensionSize();

	void setDimensionSize(float value);

	boolean getAutoAdjust();

	void setAutoAdjust(boolean value);
}
