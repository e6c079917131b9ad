/*
 * Slide component grouping four style collections: fill, line and effect styles, plus a second
 * fill collection for backgrounds that shares the fill styles' collection type.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Contains format schemes.
* 
*/
public abstract interface IFormatScheme
	extends ISlideComponent
{

	public abstract IFillFormatCollection getFillStyles();

	public abstract ILineFormatCollection getLineStyles();

	public abstract IEffectStyleCollection getEffectStyles();

	public abstract IFillFormatCollection getBackgroundFillStyles();

}
