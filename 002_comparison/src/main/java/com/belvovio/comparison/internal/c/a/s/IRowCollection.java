/*
 * Row collection with indexed access, a clone method that returns an array of rows, and removal
 * that takes a row-span flag.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IRowCollection extends IGenericCollection<IRow> {
    IRow get_Item(int index);
    IRow[] addClone(IRow row, boolean keepVerticalMerging);
    void removeAt(int indexToDelete, boolean useCurrentRowSpan);
}
