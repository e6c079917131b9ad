/*
 * Addresses one cell of a Table2 by zero-based column and row index. The position is parsed from
 * spreadsheet-style text such as B3 and printed back in the same form. The advance methods move
 * the position only when the target exists and check each row's own cell count, so rows may differ
 * in width. getCell resolves the stored position through the table.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.ColumnLetters;
import com.belvovio.comparison.internal.common.Group;
import com.belvovio.comparison.internal.common.Match;
import com.belvovio.comparison.internal.common.RegexPattern;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class CellReference implements Cloneable
{
    private Table2 table;
    private int columnIndex;
    private int rowIndex;
    /**
     * Matches optional column letters followed by optional digits, so both groups may be absent.
     */
    private static RegexPattern CELL_REF_PATTERN;
    
    CellReference(final TableCell cell) {
        this(cell.getRow().getParentTable(), cell.getCellIndex(), (cell.getRow() != null) ? cell.getRow().getRowIndex() : -1);
    }
    
    private CellReference(final Table2 table, final int columnIndex, final int rowIndex) {
        this.table = table;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }
    
    /**
     * Row numbers in the text are one-based and are stored zero-based. Example: B3 gives the
     * column index ColumnLetters computes for B and row 3 - 1 = 2. With letters only,
     * defaultRowIndex supplies the row. Returns null when the digits cannot be parsed as an int.
     */
    static CellReference parse(final Table2 parent, final String s, final int defaultRowIndex) {
        final Match m = CellReference.CELL_REF_PATTERN.match(s);
        final Group cellLetters = m.groups().group(1);
        final Group cellNumber = m.groups().group(2);
        if (!cellLetters.isMatched()) {
            cellNumber.isMatched();
        }
        if (cellLetters.isMatched() && cellNumber.isMatched()) {
            final int rowNumber = UnitConverter.tryParse(cellNumber.getValue());
            // Integer.MIN_VALUE is the failure result of tryParse here.
            if (rowNumber != Integer.MIN_VALUE) {
                return new CellReference(parent, ColumnLetters.toIndex(cellLetters.getValue()), rowNumber - 1);
            }
            return null;
        }
        else if (cellLetters.isMatched()) {
            return new CellReference(parent, ColumnLetters.toIndex(cellLetters.getValue()), defaultRowIndex);
        }
        else {
            final int rowNumber2 = UnitConverter.tryParse(cellNumber.getValue());
            if (rowNumber2 != Integer.MIN_VALUE) {
                return new CellReference(parent, defaultRowIndex, UnitConverter.parseInt(cellNumber.getValue()) - 1);
            }
            return null;
        }
    }
    
    /**
     * Compares positions only, not the tables; both arguments must be non-null.
     */
    static boolean isSameCell(final CellReference a, final CellReference b) {
        return a.columnIndex == b.columnIndex && a.rowIndex == b.rowIndex;
    }
    
    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same Table2 but can be
     * moved independently.
     */
    final CellReference copy() {
        return (CellReference)this.memberwiseClone();
    }
    
    @Override
    public final String toString() {
        // A column index ColumnLetters cannot convert comes back as null and is printed as an
        // error marker instead of throwing.
        String colName = ColumnLetters.toLetters(this.columnIndex);
        if (colName == null) {
            colName = "!Invalid column name.";
        }
        return StringCompare.format("{0}{1}", colName, this.rowIndex + 1);
    }
    
    /**
     * Moves by numColumns within the current row, to the left when numColumns is negative. On
     * failure the position is unchanged and the method returns false.
     */
    final boolean advanceColumn(final int numColumns) {
        try {
            if (this.columnIndex < 0) {
                return false;
            }
            final int newCol = this.columnIndex + numColumns;
            final boolean success = this.isValidCell(this.rowIndex, newCol);
            if (success) {
                this.columnIndex = newCol;
            }
            return success;
        }
        catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Changes only the row. The column is not checked against the new row's cell count, so isValid
     * can be false afterwards even when this returns true.
     */
    final boolean advanceRow(final int numRows) {
        if (this.columnIndex < 0) {
            return false;
        }
        final int newRow = this.rowIndex + numRows;
        final boolean success = this.isValidRow(newRow);
        if (success) {
            this.rowIndex = newRow;
        }
        return success;
    }
    
    final TableCell getCell() {
        return this.table.getCell(this.columnIndex, this.rowIndex);
    }
    
    final boolean isValid() {
        return this.isValidCell(this.rowIndex, this.columnIndex);
    }
    
    private boolean isValidRow(final int row) {
        return row >= 0 && row < this.table.getRows().getCount();
    }
    
    private boolean isValidCell(final int row, final int col) {
        // Bounds the column by the cell count of that particular row, not the table's first row.
        return this.isValidRow(row) && col >= 0 && col < this.table.getRows().getRow(row).getCells().getCount();
    }
    
    final boolean isFirstColumn() {
        return this.columnIndex == 0;
    }
    
    final boolean isFirstRow() {
        return this.rowIndex == 0;
    }
    
    /**
     * Reads the current row's cell count, so rowIndex must be within the table's rows.
     */
    final boolean isLastColumn() {
        return this.columnIndex == this.table.getRows().getRow(this.rowIndex).getCells().getCount() - 1;
    }
    
    final boolean isLastRow() {
        return this.rowIndex == this.table.getRows().getCount() - 1;
    }
    
    final int getColumnIndex() {
        return this.columnIndex;
    }
    
    /**
     * Sets the column with no bounds check.
     */
    final void resetColumn(final int index) {
        this.columnIndex = index;
    }
    
    final int getRowIndex() {
        return this.rowIndex;
    }
    
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (final CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    
    static {
        CellReference.CELL_REF_PATTERN = new RegexPattern("([A-Z]+)?(\\d+)?", 66);
    }
}
