/*
 * Read-only counterpart of IFonts that exposes the same three font slots without setters.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFontsEffectiveData
{

	public abstract IFontData getLatinFont();

	public abstract IFontData getEastAsianFont();

	public abstract IFontData getComplexScriptFont();

}
