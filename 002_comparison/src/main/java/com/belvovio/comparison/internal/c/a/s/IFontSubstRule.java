/*
 * One substitution rule: a source font, a destination font and an int replacement condition code.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFontSubstRule
{

	public abstract IFontData getSourceFont();

	public abstract IFontData getDestFont();

	public abstract int getReplaceFontCondition();

}
