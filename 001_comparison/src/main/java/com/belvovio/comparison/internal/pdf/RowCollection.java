/*
 * Keeps a table's rows in order on top of an ItemList. Rows are appended, looked up and replaced
 * by index, removed singly or as a range, and iterated in order. measureRows asks each row to
 * measure itself against the same page and height bounds and adds the results into a total height.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.Iterator;

final public class RowCollection implements Iterable<Row> {
    private ItemList<Row> rows = new ItemList<Row>();

    /**
     * Creates an empty row, appends it at the end and returns it so the caller can fill its cells.
     */
    public Row addRow() {
        Row row = new Row();
        rows.addItem(row);
        return row;
    }

    public void add(Row value) {
        rows.addItem(value);
    }

    public int indexOf(Row value) {
        return rows.indexOf(value);
    }

    public void removeAt(int index) {
        rows.removeAt(index);
    }

    public void removeRange(int index, int count) {
        rows.removeRange(index, count);
    }

    public Iterator<Row> iterator() {
        return rows.iterator();
    }

    // sums the measured heights of all rows
    final double measureRows(Table table, Page2 page,
                             double originalHeight, double initialXForLayout) {
        // Every row is measured from the same originalHeight, not from a cursor lowered by the
        // rows above it; heights of 20 and 35 give 55.
        double minxPos = 0;
        for (int i = 0; i < getCount(); i++) {
            minxPos += getRow(i).measureHeight(table, page, originalHeight, initialXForLayout);
        }

        return minxPos;
    }

    public int getCount() {
        return rows.size();
    }

    public Row getRow(int index) {
        return this.rows.get_Item(index);
    }

    public void setRow(int index, Row value) {
        this.rows.set_Item(index, value);
    }
}
