package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a table column properties.
 */
public interface IColumn extends IBulkTextFormattable, ICellCollection {
    /**
     * Gets the width of the column; the value is measured in points.
     *
     * @return
     */
    double getWidth();

    /**
     * Sets the width of the column; the value is measured in points.
     *
     * @param value
     */
    void setWidth(double value);
}
