/*
 * Describes one color in several forms, all read-write: a type code, a java.awt.Color, preset,
 * system and scheme codes, RGB channels as bytes and floats, and hue, saturation and luminance. It
 * also has a transform collection, a toString that takes flags, and copyFrom.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.Color;

public interface IColorFormat extends IFillParamSource
{
	int getColorType();

	void setColorType(int colorType);

	Color getColor();

	void setColor(Color color);

	int getPresetColor();

	void setPresetColor(int presetColor);

	int getSystemColor();

	void setSystemColor(int systemColor);

	int getSchemeColor();

	void setSchemeColor(int schemeColor);


	/**
	 * Java bytes are signed, so channel values above 127 read back as negative unless masked with
	 * 0xFF.
	 */
	byte getR();

	void setR(byte r);


	byte getG();

	void setG(byte g);


	byte getB();

	void setB(byte b);


	float getFloatR();

	void setFloatR(float floatR);


	float getFloatG();

	void setFloatG(float floatG);


	float getFloatB();

	void setFloatB(float floatB);


	float getHue();

	void setHue(float hue);


	float getSaturation();

	void setSaturation(float saturation);


	float getLuminance();

	void setLuminance(float luminance);

	IColorOperationCollection getColorTransform();

	String toString(int flags);

	void copyFrom(IColorFormat source);
}
