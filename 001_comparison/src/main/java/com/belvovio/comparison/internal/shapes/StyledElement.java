/*
 * Declares read-only pen, brush, font and shadow fills, together with a settable index, weight,
 * timestamp and kind.
 */
package com.belvovio.comparison.internal.shapes;

public interface StyledElement
{
	ColorFill getPen();
	int getIndex();
    void setIndex(int value);
	ColorFill getBrush();
	short getWeight();
	void setWeight(short value);
	ColorFill getFont();
	long getTimestamp();
    void setTimestamp(long value);
	ColorFill getShadow();
	byte getKind();
    void setKind(byte value);
}
