/*
 * Reads a start column and a start row from an offset table once, when it is built. A key the
 * table lacks leaves that value at -1, and neither value can change afterwards.
 */
package com.belvovio.comparison.internal.layout5;

final class BoundsReader {
    private int startRow;
    public final int getStartRow() {
        return startRow;
    }
    private void setStartRow(int value) {
        startRow = value;
    }

    private int startCol;
    public final int getStartCol() {
        return startCol;
    }
    private void setStartCol(int value) {
        startCol = value;
    }

    public BoundsReader(OffsetTable table) {
        setStartCol(table.getOffsetOrDefault(205520911, -1));
        setStartRow(table.getOffsetOrDefault(205520913, -1));
    }
}
