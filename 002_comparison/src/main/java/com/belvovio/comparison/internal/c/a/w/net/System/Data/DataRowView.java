package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Represents a customized view of a DataRow.
 */
public class DataRowView {
    /**
     * getRow returns this row directly.
     */
    private DataRow row;

    /**
     * Gets the underlying DataRow.
     *
     * @return The underlying DataRow.
     */
    public DataRow getRow() {
        return row;
    }
}
