/*
 * Generic collection of sections with indexed access through get_Item.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ISectionCollection extends IGenericCollection<ISection> {
    ISection get_Item(int index);
}
