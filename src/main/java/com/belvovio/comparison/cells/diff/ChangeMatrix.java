/*
 * Turns an alignment of rows and an alignment of columns into a grid of cell codes, and supplies
 * running index numbers. Each alignment is a pair of lists, old at index 0 and new at index 1,
 * where null marks a slot with no partner. buildMatrix starts every cell at code 0 and marks whole
 * rows, then whole columns, as added or removed. A cell hit by both an added and a removed mark
 * gets code 3.
 */
package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;

import java.util.ArrayList;
import java.util.List;

public class ChangeMatrix {
    /**
     * Only get(0) sizes the grid, so get(1) must be at least as long, since it is read at every
     * row index.
     */
    private final List<List<ColumnTextChange>> rowFlags;
    private final List<List<RowTextChange>> columnFlags;

    public ChangeMatrix(final List<List<ColumnTextChange>> rowFlags, final List<List<RowTextChange>> columnFlags) {
        this.rowFlags = rowFlags;
        this.columnFlags = columnFlags;
    }

    // Cell codes: 0 = matched, 1 = added, 2 = removed, 3 = both added and removed
    public final byte[][] buildMatrix() {
        final byte[][] matrix = new byte[this.rowFlags.get(0).size()][this.columnFlags.get(0).size()];
        for (int row = 0; row < this.rowFlags.get(0).size(); ++row) {
            // A null on the old side marks the row added, and a null on the new side marks it
            // removed; a slot null on both sides is treated as added.
            if (this.rowFlags.get(0).get(row) == null) {
                this.markRowAdded(matrix, row);
            } else if (this.rowFlags.get(1).get(row) == null) {
                this.markRowRemoved(matrix, row);
            }
        }
        for (int column = 0; column < this.columnFlags.get(0).size(); ++column) {
            if (this.columnFlags.get(0).get(column) == null) {
                this.markColumnAdded(matrix, column);
            } else if (this.columnFlags.get(1).get(column) == null) {
                this.markColumnRemoved(matrix, column);
            }
        }
        return matrix;
    }

    private void markRowAdded(final byte[][] matrix, final int row) {
        for (int column = 0; column < this.columnFlags.get(0).size(); ++column) {
            // Added over 0 or over added stays 1, while added over removed or 3 becomes 3, so an
            // added row crossing a removed column yields 3.
            matrix[row][column] = (byte) (((matrix[row][column] & 0xFF) == 0 || (matrix[row][column] & 0xFF) == 1) ? 1 : 3);
        }
    }

    private void markRowRemoved(final byte[][] matrix, final int row) {
        for (int column = 0; column < this.columnFlags.get(0).size(); ++column) {
            matrix[row][column] = (byte) (((matrix[row][column] & 0xFF) == 0 || (matrix[row][column] & 0xFF) == 2) ? 2 : 3);
        }
    }

    private void markColumnAdded(final byte[][] matrix, final int column) {
        for (int row = 0; row < this.rowFlags.get(0).size(); ++row) {
            matrix[row][column] = (byte) (((matrix[row][column] & 0xFF) == 0 || (matrix[row][column] & 0xFF) == 1) ? 1 : 3);
        }
    }

    private void markColumnRemoved(final byte[][] matrix, final int column) {
        for (int row = 0; row < this.rowFlags.get(0).size(); ++row) {
            matrix[row][column] = (byte) (((matrix[row][column] & 0xFF) == 0 || (matrix[row][column] & 0xFF) == 2) ? 2 : 3);
        }
    }

    public final List<Integer> getColumnIndexes(final int start) {
        return this.buildIndexList(start, this.columnFlags.get(0).size());
    }

    public final List<Integer> getRowIndexes(final int start) {
        return this.buildIndexList(start, this.rowFlags.get(0).size());
    }

    /**
     * Returns start, start + 1, ..., start + count - 1; a count of 0 gives an empty list.
     */
    private List<Integer> buildIndexList(final int start, final int count) {
        final List<Integer> indexes = new ArrayList<Integer>();
        for (int i = start; i < start + count; ++i) {
            indexes.add(i);
        }
        return indexes;
    }
}
