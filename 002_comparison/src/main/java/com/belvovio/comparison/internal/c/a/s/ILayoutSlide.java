/*
 * Layout slide that links to its master, reports a byte layout type and says whether any slides
 * depend on it.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents layout slide.
* 
*/
public abstract interface ILayoutSlide
	extends IBaseSlide, IOverrideThemeable
{

	public abstract IMasterSlide getMasterSlide();

	public abstract byte getLayoutType();

	public abstract boolean hasDependingSlides();
}
