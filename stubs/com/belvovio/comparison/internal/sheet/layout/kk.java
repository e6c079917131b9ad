/*
 * Stand-in for the spreadsheet engine's cell range: a rectangle of rows and columns.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class kk {
    final int firstRow;
    final int firstColumn;
    final int rowCount;
    final int columnCount;

    kk(int firstRow, int firstColumn, int rowCount, int columnCount) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    /** Number of rows. */
    public int HF() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
