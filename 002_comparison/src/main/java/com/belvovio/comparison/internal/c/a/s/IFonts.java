/*
 * Mutable set of three font slots (Latin, East Asian and complex script), each with its own
 * IFontData getter and setter.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFonts
{

	public abstract IFontData getLatinFont();

	public abstract void setLatinFont(IFontData value);

	public abstract IFontData getEastAsianFont();

	public abstract void setEastAsianFont(IFontData value);

	public abstract IFontData getComplexScriptFont();

	public abstract void setComplexScriptFont(IFontData value);
}
