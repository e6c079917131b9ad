/*
 * Generic collection of slides with indexed access through get_Item.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ISectionSlideCollection extends IGenericCollection<ISlide> {
    ISlide get_Item(int index);
}
