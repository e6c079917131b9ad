/*
 * Holds read-write bullet settings: type, character, font, height, numbering start and numbering
 * style. Color and picture are returned through getters with no setters, so color changes go
 * through the setters of the returned IColorFormat.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBulletFormat
{
	byte getType();

	void setType(byte value);


	char getChar();

	void setChar(char value);


	IFontData getFont();

	void setFont(IFontData value);


	float getHeight();

	void setHeight(float height);


	IColorFormat getColor();

	ISlidesPicture getPicture();


	short getNumberedBulletStartWith();

	void setNumberedBulletStartWith(short numberedBulletStartWith);


	byte getNumberedBulletStyle();

	void setNumberedBulletStyle(byte numberedBulletStyle);


	/**
	 * Despite the is- prefix this returns a byte rather than a boolean, so callers compare its
	 * value instead of testing it directly.
	 */
	byte isBulletHardColor();
	void setBulletHardColor(byte value);


	byte isBulletHardFont();
	void setBulletHardFont(byte value);
}
