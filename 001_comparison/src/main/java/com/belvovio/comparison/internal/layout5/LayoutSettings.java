/*
 * Reads five integers from an OffsetTable once, in the constructor, and exposes them through
 * getters. The setters are private, so the values cannot change after the constructor returns.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Holds five values read from an offset table.
 */
final class LayoutSettings {

    private int rowIndex;
    private int columnIndex;
    private int rowCount;
    private int columnCount;
    private int cellSpacing;

    /**
     * Initializes a new instance of the LayoutSettings class.
     */
    public LayoutSettings(OffsetTable offsets) {
        // Each argument is a fixed key into the offset table. The column count alone goes through
        // validatedOffset; the other four values use lookupOffset, so whatever check
        // validatedOffset adds covers only that value.
        this.setColumnCount(offsets.validatedOffset(188743858));
        this.setRowCount(offsets.lookupOffset(188743700));
        this.setColumnIndex(offsets.lookupOffset(188743701));
        this.setCellSpacing(offsets.lookupOffset(188744118));
        this.setRowIndex(offsets.lookupOffset(188744119));
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    private void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    private void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public final int getRowCount() {
        return rowCount;
    }

    private void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    private void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public final int getCellSpacing() {
        return cellSpacing;
    }

    private void setCellSpacing(int cellSpacing) {
        this.cellSpacing = cellSpacing;
    }
}
