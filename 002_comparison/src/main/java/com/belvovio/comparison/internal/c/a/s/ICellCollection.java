package com.belvovio.comparison.internal.c.a.s;

/**
 * A generic collection of cells that is also a slide component, with lookup by position.
 */
public interface ICellCollection extends IGenericCollection<ICell>, ISlideComponent
{
	ICell get_Item(int index);
}
