/*
 * Layout collection that can clone a source layout under a given master slide and returns an
 * ILayoutSlide.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Internal use
*/
public abstract interface IGlobalLayoutSlideCollection
	extends ILayoutSlideCollection
{

	public abstract ILayoutSlide addClone(ILayoutSlide sourceLayout, IMasterSlide destMaster);

}
