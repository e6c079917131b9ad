/*
 * Holds the two sheets under comparison, the options, and two arrays of row and column lists,
 * exposed through plain getters and setters that store and return the given references. The arrays
 * start as zero-length arrays rather than null, so a reader before any setter call sees length 0.
 */
package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.options.CompareOptions;

import java.util.ArrayList;
import java.util.List;

public class ComparisonState {
    private List<RowTextChange>[] oldRows;
    private List<ColumnTextChange>[] newRows;
    private CellSheet oldSheet;
    private CellSheet newSheet;
    private CompareOptions options;

    public ComparisonState(final CellSheet oldSheet, final CellSheet newSheet, final CompareOptions options) {
        // Raw ArrayList arrays are created because Java cannot create arrays of a parameterized
        // List type directly.
        this.setNewRows(new ArrayList[0]);
        this.setOldRows(new ArrayList[0]);
        this.setOldSheet(oldSheet);
        this.setNewSheet(newSheet);
        this.setOptions(options);
    }

    public final List<RowTextChange>[] getOldRows() {
        return this.oldRows;
    }

    public final void setOldRows(final List<RowTextChange>[] oldRows) {
        this.oldRows = oldRows;
    }

    public final List<ColumnTextChange>[] getNewRows() {
        return this.newRows;
    }

    public final void setNewRows(final List<ColumnTextChange>[] newRows) {
        this.newRows = newRows;
    }

    public final CellSheet getOldSheet() {
        return this.oldSheet;
    }

    public final void setOldSheet(final CellSheet oldSheet) {
        this.oldSheet = oldSheet;
    }

    public final CellSheet getNewSheet() {
        return this.newSheet;
    }

    public final void setNewSheet(final CellSheet newSheet) {
        this.newSheet = newSheet;
    }

    public final CompareOptions getOptions() {
        return this.options;
    }

    public final void setOptions(final CompareOptions options) {
        this.options = options;
    }
}
