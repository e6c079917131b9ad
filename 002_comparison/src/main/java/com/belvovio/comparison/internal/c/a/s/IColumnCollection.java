package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents the collection of { @link IColumn } elements.
 */
public interface IColumnCollection
        extends IGenericCollection<IColumn> {
    /**
     * @return The column with the specified index.
     *
     * @param index
     * The index.
     */
    IColumn get_Item(int index);
}
