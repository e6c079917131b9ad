/*
 * Names a rectangular cell range whose row and column bounds are both inclusive, so each count
 * adds one, and rows 2 to 5 give 4. The constructor does not check the order of the bounds. With a
 * minimum above its maximum, the count for that axis drops to zero or below and contains returns
 * false for every cell.
 */
package com.belvovio.comparison.internal.shapes;

class CellRegion {
    private final String name;
    private final int minRow;
    private final int maxRow;
    private final int minColumn;
    private final int maxColumn;

    public final String getName() {
        return this.name;
    }

    public final int getMinRow() {
        return this.minRow;
    }

    public final int getMaxRow() {
        return this.maxRow;
    }

    public final int getRowCount() {
        return (this.maxRow - this.minRow) + 1;
    }

    public final int getMinColumn() {
        return this.minColumn;
    }

    public final int getMaxColumn() {
        return this.maxColumn;
    }

    public final int getColumnCount() {
        return (this.maxColumn - this.minColumn) + 1;
    }

    public CellRegion(String name, int minRow, int maxRow, int minColumn, int maxColumn) {
        this.name = name;
        this.minRow = minRow;
        this.maxRow = maxRow;
        this.minColumn = minColumn;
        this.maxColumn = maxColumn;
    }

    /**
     * The column index comes first here, the reverse of the constructor's row-first order.
     */
    public final boolean contains(int columnIndex, int rowIndex) {
        return columnIndex >= this.minColumn && columnIndex <= this.maxColumn && rowIndex >= this.minRow && rowIndex <= this.maxRow;
    }
}
