/*
 * Layout collection with lookup by index or by byte layout type; both lookups return an
 * ILayoutSlide.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents collection of layout slides.
* 
*/
public abstract interface ILayoutSlideCollection
	extends IGenericCollection<ILayoutSlide>
{

	public abstract ILayoutSlide get_Item(int index);

	public abstract ILayoutSlide getByType(byte layoutType);

}
