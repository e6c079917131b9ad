package com.belvovio.comparison.cells.contracts.helpers;

// Start and end bounds of a cell area
public class CellBounds
{
    /**
     * The four indexes are independent fields. No setter checks that a start value does not exceed
     * its end value, so callers must keep that order themselves.
     */
    private int startColumn;
    private int startRow;
    private int endColumn;
    private int endRow;

    // Get the start column index.
    public int getStartColumn() { return startColumn; }

    // Set the start column index.
    public void setStartColumn(int value) { startColumn = value; }

    // Get the start row index.
    public int getStartRow() { return startRow; }

    // Set the start row index.
    public void setStartRow(int value) { startRow = value; }

    // Get the end column index.
    public int getEndColumn() { return endColumn; }

    // Set the end column index.
    public void setEndColumn(int value) { endColumn = value; }

    // Get the end row index.
    public int getEndRow() { return endRow; }

    // Set the end row index.
    public void setEndRow(int value) { endRow = value; }
}
