package com.belvovio.comparison.internal.c.a.s;

/**
* Manager for work with fonts in presentation.
* 
*/
public abstract interface IFontsManager
{

	public abstract IFontSubstRuleCollection getFontSubstRuleList();

	/**
	 * Replaces the whole rule collection rather than editing single rules.
	 */
	public abstract void setFontSubstRuleList(IFontSubstRuleCollection value);

	public abstract IFontData[] getFonts();

}
