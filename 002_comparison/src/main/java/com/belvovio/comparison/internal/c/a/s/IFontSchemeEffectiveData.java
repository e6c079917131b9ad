/*
 * Read-only pair of font sets, minor and major, each given as IFontsEffectiveData.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFontSchemeEffectiveData
{

	public abstract IFontsEffectiveData getMinor();

	public abstract IFontsEffectiveData getMajor();

}
