/*
 * Read-only view of resolved bullet settings; unlike the editable bullet format it returns picture
 * effective data and has no color.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBulletFormatEffectiveData
{
	byte getType();

	char getChar();

	IFontData getFont();

	float getHeight();

	short getNumberedBulletStartWith();

	byte getNumberedBulletStyle();

	IPictureEffectiveData getPicture();
}
