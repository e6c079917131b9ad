package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a collection of rows for a DataTable. <br/>
 */
public class DataRowCollection implements Iterable<DataRow> {
    private final DataTable table;
    /**
     * Rows are kept in insertion order. get throws IndexOutOfBoundsException outside 0..count-1,
     * unlike DataRow.get, which returns null.
     */
    private final ArrayList<DataRow> rows;

    DataRowCollection(DataTable table) {
        this.table = table;
        this.rows = new ArrayList<DataRow>();
    }

    /**
     * Gets the row at the specified index.
     *
     * @param index The zero-based index of the row.
     * @return The row at the specified index.
     */
    public DataRow get(int index) {
        return rows.get(index);
    }

    /**
     * Gets the total number of rows.
     *
     * @return The number of rows in the collection.
     */
    public int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<DataRow> iterator() {
        return rows.iterator();
    }
}
