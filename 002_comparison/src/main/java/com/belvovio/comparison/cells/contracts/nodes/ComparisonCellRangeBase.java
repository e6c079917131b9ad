/*
 * Abstract rectangular block of cells. It keeps its rows, columns and cells as arrays, the minimum
 * and maximum row and column bounds, and a list of range entries. Subclasses resolve a single cell
 * either by name or by row and column.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.ranges.CellRangeEntry;
import com.belvovio.comparison.internal.vendor.runtime.managed.System.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonCellRangeBase extends ComparisonCompositeNodeBase {
    private ComparisonRowBase[] rows;
    private ComparisonColumnBase[] columns;
    private ComparisonCellBase[] cells;
    private int maxColumn;
    private int maxRow;
    private int minColumn;
    private int minRow;
    /**
     * Created empty for each instance. No setter exists, so getEntries always hands out this same
     * list and callers change it in place.
     */
    private ManagedList<CellRangeEntry> entries = new ManagedList<CellRangeEntry>();

    public ComparisonRowBase[] getRows() {
        return this.rows;
    }

    /**
     * Stores the caller's array reference itself, so later edits to that array show through
     * getRows.
     */
    public void setRows(ComparisonRowBase[] rows) {
        this.rows = rows;
    }

    public ComparisonColumnBase[] getColumns() {
        return this.columns;
    }

    public void setColumns(ComparisonColumnBase[] columns) {
        this.columns = columns;
    }

    @Public
    public ComparisonCellBase[] getCells() {
        return this.cells;
    }

    @Public
    public int getMaxColumn() {
        return this.maxColumn;
    }

    @Public
    public int getMaxRow() {
        return this.maxRow;
    }

    @Public
    public int getMinColumn() {
        return this.minColumn;
    }

    @Public
    public int getMinRow() {
        return this.minRow;
    }

    /**
     * Lookup by cell name. The coordinate lookup below is the alternative, and subclasses
     * implement both.
     */
    @Public
    public abstract ComparisonCellBase getItem(String name);

    @Public
    public abstract ComparisonCellBase getItem(int row, int column);
    public ManagedList<CellRangeEntry> getEntries() {
        return this.entries;
    }
}
