/*
 * Font sources given as folder path strings and as in-memory font byte arrays.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFontSources
{

	public abstract String[] getFontFolders();

	public abstract byte[][] getMemoryFonts();

}
