/*
 * Keeps the ordered rows of a table and owns the table's ColumnCollection. Row indexes and
 * cumulative heights are cached, and two flags say whether each cache can be trusted. Inserting or
 * removing rows clears the flags; renumber and updateHeights rebuild the caches only when their
 * flag is false. Cloning and removing rows are guarded against vertically merged cells:
 * getRowRange finds the block of rows tied together by merges, and splitsMergedCells and
 * crossesMergedCells either test a row boundary or split the cells that cross it.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.primitives.Range;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class RowCollection implements IRowCollection, IShapeParent {
    private List<IRow> rows;
    /**
     * False when some row's index field may differ from its list position, such as after a middle
     * insertion or after removing rows that are not at the tail.
     */
    private boolean indexesValid;
    /**
     * False after any insertion or removal; while it is false, totalHeight and each row's yOffset
     * may be stale.
     */
    boolean heightsValid;
    double totalHeight;
    ColumnCollection columns;
    private Table table;

    RowCollection(Table parentImmediate) {
        this.rows = new List<IRow>();
        this.indexesValid = true;
        this.heightsValid = true;
        this.totalHeight = 0.0;
        this.table = parentImmediate;
        this.columns = new ColumnCollection(this);
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.table;
    }

    final Table getTable() {
        return this.table;
    }

    /**
     * Calls updateHeights first, so the value returned is never one computed before the last
     * change.
     */
    final double getTotalHeight() {
        this.updateHeights();
        return this.totalHeight;
    }

    @Override
    public final int size() {
        return this.rows.size();
    }

    @Override
    public final IRow get_Item(int index) {
        // On an empty collection the upper bound is -1, so every index throws.
        if (index < 0 || index > this.size() - 1)
            throw new IndexOutOfRangeException(StringUtil.format("value of index = {0} is out of range 0..{1}", (Object) Integer.valueOf(index), (Object) Integer.valueOf(this.size() - 1)));
        return (Row) this.rows.get_Item(index);
    }

    /**
     * Has no bounds check of its own and relies on the list to reject a bad index.
     */
    final Row rowAt(int index) {
        return (Row) this.rows.get_Item(index);
    }

    /**
     * Passes -1 so that insertRow always takes its append branch.
     */
    final Row addRow(double height) {
        return this.insertRow(-1, height);
    }

    final Row insertRow(int index, double height) {
        Row row = new Row(this, height);
        // A position inside the list shifts later rows, so their cached indexes go stale. Any
        // other index, negative or at least size, appends the row and gives it its final index
        // directly. For example, insertRow(5, h) on 3 rows appends the row with index 3.
        if (index >= 0 && index < this.size()) {
            rows.insertItem(index, row);
            this.indexesValid = false;
        } else {
            row.index = this.rows.size();
            rows.addItem(row);
        }
        this.heightsValid = false;
        // The new row gets one cell per current column.
        row.initCells(columns.size());
        return row;
    }

    @Override
    public final IRow[] addClone(IRow templ, boolean withAttachedRows) {
        return this.insertClone(this.size(), templ, withAttachedRows);
    }

    public final IRow[] insertClone(int index, IRow templ, boolean withAttachedRows) {
        Row row = (Row) templ;
        Table table = row.getTable();
        // The template row must belong to this collection's table.
        if (this.getTable() != table)
            throw new PptxEditException("Clonning rows between different tables isn't supported.");
        // The index may equal size, which appends; addClone relies on this.
        if (index < 0 || index > this.size())
            throw new ArgumentOutOfRangeException("index", (Object) index, "Wrong index of row");
        // Refuses to insert at a boundary that a vertical merge crosses, since the new rows would
        // cut the merge. Indexes 0 and size never count as crossed.
        if (this.splitsMergedCells(index, true))
            throw new PptxEditException("Can't insert rows: target index breaks merged cells.");
        Row[] rows1;
        // With attached rows, the whole merge block around the template is copied. Without them,
        // the template row must be a block on its own.
        if (withAttachedRows) {
            rows1 = row.getRowCollection().getRowsInRange(row.getIndex());
        } else {
            if (this.crossesMergedCells(row.getIndex(), true))
                throw new PptxEditException("Some of row's cells lay outside row.");
            else
                rows1 = new Row[]{row};
        }

        IRow[] rows2 = new IRow[rows1.length];
        // Walks the source rows from last to first and inserts each one at the same index, so
        // later copies are pushed down. For source rows [A, B] at index 2, B goes in at 2, then A
        // goes in at 2 and B moves to 3, which keeps the original order. rows2[i] matches
        // rows1[i].
        for (int i = rows1.length; i > 0; ) {
            --i;
            Row row1 = rows1[i];
            Row row2 = this.insertRow(index, row1.getMinimalHeight());
            rows2[i] = row2;
            row2.setMinimalHeight(row1.getMinimalHeight());
            for (int j = columns.size(); j > 0; ) {
                --j;
                Cell cell = row1.getCell(j);
                Cell cell1 = row2.getCell(j);
                cell1.colSpan = cell.colSpan;
                cell1.rowSpan = cell.rowSpan;
                if (cell1.isSpanned()) {
                    row2.index = index;
                    this.indexesValid = true;
                    cell1.unmergeCells(false);
                }

                // Cell content is copied after the spans have been set and any unmerge has run.
                cell1.copyFrom(cell);
            }
        }

        this.indexesValid = false;
        return rows2;
    }

    /**
     * Once every row is removed, both caches are correct for an empty table, so the flags are set
     * true and totalHeight is set to 0 with no recompute.
     */
    final void clear() {
        this.removeRows(0, this.size());
        this.indexesValid = true;
        this.heightsValid = true;
        this.totalHeight = 0.0;
    }

    @Override
    public final void removeAt(int firstRowIndex, boolean withAttachedRows) {
        int oldSize = this.size();
        // Removes the whole merge block around the row. For example, for row 2 inside a cell
        // spanning rows 1 to 3, rows 1, 2 and 3 are all removed.
        if (withAttachedRows) {
            Range range = this.getRowRange(firstRowIndex).getRange();
            this.removeRows(range.getStart(), range.getCount());
        } else {
            int columnCount = this.columns.size();
            Row row = this.rowAt(firstRowIndex);
            // A lone row may only be removed if none of its cells spans more than one row.
            for (int i = 0; i < columnCount; ++i)
                if (row.get_Item(i).getRowSpan() > 1)
                    throw new PptxEditException("Some of row's cells lay outside row.");
            this.removeRows(firstRowIndex, 1);
        }

        // Empty columns are only pruned when rows were actually removed and some rows remain.
        if (oldSize != this.size() && this.size() > 0)
            this.columns.removeEmptyColumns();
    }

    private void removeRows(int firstRow, int count) {
        // Removing zero rows leaves both flags untouched.
        if (count == 0)
            return;
        else {
            // Only rows after the removed block change position. For example, with 5 rows,
            // removing rows 3 and 4 gives 5 < 5, which is false, so the indexes stay valid.
            if (firstRow + count < this.size())
                this.indexesValid = false;
            this.heightsValid = false;
            int i = firstRow;
            int j = this.columns.size();
            // Each removed row is passed to shiftCells over all columns before it leaves the list.
            for (int k = 0; k < count; ++k)
                this.rowAt(i++).shiftCells(0, j);

            if (firstRow == 0 && count == this.size())
                rows.clear();
            else
                rows.removeRange(firstRow, count);
            return;
        }
    }

    /**
     * Scans [firstRow, firstRow+count) bottom-up, so each removal does not shift rows still to be
     * visited. A row whose cells are all merged cells is removed. Its minimal height is added to
     * the row above, and each covering root cell loses one rowSpan. heightsValid is restored to
     * its value on entry, unless the first row was removed.
     */
    final void removeMergedRows(int firstRow, int count) {
        boolean oldHeightsValid = this.heightsValid;
        int i = firstRow;
        int j = firstRow + count;
        int k = this.columns.size();
        while (j > i) {
            --j;
            Row row = this.rowAt(j);
            boolean all = true;
            for (int l = 0; l < k; ++l) {
                if (!row.getCell(l).isMergedCell()) {
                    all = false;
                    break;
                }
            }
            if (!all)
                continue;
            // Row 0 has no row above it to take its height, so the cached heights must be rebuilt.
            if (j > 0) {
                Row abovRow = this.rowAt(j - 1);
                abovRow.setMinimalHeight(abovRow.getMinimalHeight() + row.getMinimalHeight());
            } else
                oldHeightsValid = false;
            Cell cell;
            // The loop steps by the root cell's colSpan, so a root covering 3 columns is
            // decremented once and the loop jumps from column 0 to 3.
            for (int i1 = 0; i1 < k; i1 += cell.getColSpan()) {
                cell = row.getCell(i1).getRootCell();
                --cell.rowSpan;
            }
            this.removeRows(j, 1);
        }
        // removeRows always clears heightsValid; this line overrides that, since merging a row's
        // height into the row above leaves totalHeight unchanged.
        this.heightsValid = oldHeightsValid;
    }

    /**
     * The first loop moves the top row i upward while any root cell in row i starts above i, and
     * rescans from column 0 after each move. The second loop moves the exclusive end k1 downward
     * while any root cell ends past k1, rescanning the new last row. For example, with a cell at
     * row 1 and rowSpan 3 and index 2, i becomes 1 and k1 grows from 3 to 4, giving Range(1, 3).
     */
    private Range getRowRange(int index) {
        int j = 0;
        int k = this.columns.size();
        int i = index;
        Row row = this.rowAt(i);
        if (index > 0) {
            Cell cell;
            for (; j < k; ) {
                cell = row.getCell(j).getRootCell();
                if (cell.getFirstRowIndex() >= i) {
                    j += cell.getColSpan();
                    continue;
                }
                i = cell.getFirstRowIndex();
                row = this.rowAt(i);
                j = 0;
            }
        }
        int k1 = index + 1;
        if (k1 < this.size()) {
            Row row1 = this.rowAt(index);
            Cell nestCell;
            for (int i1 = 0; i1 < k; ) {
                nestCell = row1.getCell(i1).getRootCell();
                if (nestCell.getFirstRowIndex() + nestCell.getRowSpan() <= k1) {
                    i1 += nestCell.getColSpan();
                    continue;
                }
                k1 = nestCell.getFirstRowIndex() + nestCell.getRowSpan();
                row1 = this.rowAt(k1 - 1);
                i1 = 0;
            }
        }
        return new Range(i, k1 - i);
    }

    /**
     * Returns the rows of the block from getRowRange, top to bottom.
     */
    final Row[] getRowsInRange(int index) {
        Range range = this.getRowRange(index).getRange();
        Row[] rows = new Row[range.getCount()];
        for (int i = 0; i < rows.length; ++i)
            rows[i] = this.rowAt(range.getStart() + i);

        return rows;
    }

    final void renumber() {
        if (this.indexesValid)
            return;
        for (int i = 0; i < this.size(); ++i)
            this.rowAt(i).index = i;

        this.indexesValid = true;
    }

    /**
     * Table.reset is called before the sums are rebuilt. Each row's yOffset is the sum of the
     * heights above it; for heights 20 and 30, the offsets are 0 and 20 and the total is 50.
     * Indexes are rewritten in the same pass, so both flags end up true.
     */
    final void updateHeights() {
        if (this.heightsValid)
            return;
        this.getTable().reset();
        this.totalHeight = 0.0;
        for (int i = 0; i < this.size(); ++i) {
            Row row = this.rowAt(i);
            row.index = i;
            row.yOffset = this.totalHeight;
            this.totalHeight += row.getHeight();
        }
        this.heightsValid = true;
        this.indexesValid = true;
    }

    /**
     * Tests the boundary between rows index-1 and index. Any root cell that starts above index
     * crosses it. With onlyCheck, the first such cell returns true. Otherwise each such cell is
     * split at the boundary; a root at row 1 with index 3 calls splitRow(2). After splitting, the
     * method returns false.
     */
    final boolean splitsMergedCells(int index, boolean onlyCheck) {
        if (index < 1 || index == this.size())
            return false;
        int k = this.columns.size();
        Row row = this.rowAt(index);
        for (int j = 0; j < k; ) {
            Cell cell = row.getCell(j);
            if (cell.isMergedCell())
                cell = cell.getRootCell();
            int i = cell.getFirstRowIndex();
            if (i < index) {
                if (onlyCheck)
                    return true;
                cell.splitRow(index - i);
            }
            j += cell.getColSpan();
        }
        return false;
    }

    /**
     * Tests whether the row stands alone. That fails if any cell merges into it from above or
     * extends below it with rowSpan > 1. Unlike splitsMergedCells, index 0 is tested. When not
     * only checking, the part from above is split off first, and the cell that splitRow returns is
     * split again if it still spans more than one row.
     */
    final boolean crossesMergedCells(int index, boolean onlyCheck) {
        if (index == this.size())
            return false;
        int k = this.columns.size();
        Row row = this.rowAt(index);
        for (int j = 0; j < k; ) {
            Cell cell = row.getCell(j);
            if (cell.isMergedCell()) {
                cell = cell.getRootCell();
                int i = cell.getFirstRowIndex();
                if (i < index) {
                    if (onlyCheck)
                        return true;
                    cell = cell.splitRow(index - i);
                }
            }
            if (cell.getRowSpan() > 1) {
                if (onlyCheck)
                    return true;
                cell.splitRow(1);
            }
            j += cell.getColSpan();
        }
        return false;
    }

    @Override
    public final IGenericEnumerator<IRow> iterator() {
        return this.rows.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        this.rows.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
