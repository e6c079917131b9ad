/*
 * Keeps a table's ordered rows and its column collection, and maintains two caches that are
 * rebuilt lazily. Row indices are guarded by indexesValid; row offsets and the total height are
 * guarded by visible. Structural changes only clear these flags, and updateIndices and
 * recalculateLayout rebuild the values when a getter next needs them. Insertion and removal
 * account for vertically merged cells: they refuse to split a merge block, copy or remove the
 * whole block, or split the merged cells apart.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.EnumeratorBase;
import com.belvovio.comparison.internal.core.model.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.model.shapes.common.drawing.IndexRange;
import com.belvovio.comparison.internal.core.model.shapes.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.model.shapes.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

final public class RowCollection extends ParentHolder<Table> implements IRowCollection {
    private final ItemList<IRow> rows = new ItemList<IRow>();
    /**
     * When false, the index stored in some rows may not match their position; updateIndices
     * renumbers every row.
     */
    private boolean indexesValid = true;
    final ColumnCollection columns;
    /**
     * When false, the offsets and totalHeight are out of date. Insertions, removals and row height
     * changes clear it, and recalculateLayout sets it again.
     */
    boolean visible = true;
    double totalHeight = 0.0;

    final Table getTable() {
        return parent;
    }

    final double getTotalHeight() {
        recalculateLayout();
        return totalHeight;
    }

    @Override
    public final int size() {
        return rows.size();
    }

    @Override
    public final IRow getRow(int index) {
        // The upper bound is size()-1, so on an empty collection every index throws.
        if (index < 0 || index > size() - 1) {
            throw new IndexOutOfRangeException(StringUtil.format("value of index = {0} is out of range 0..{1}", index, size() - 1));
        }
        return (Row) rows.get_Item(index);
    }

    final Row getRowAt(int index) {

        return (Row) rows.get_Item(index);
    }

    final Row addRow(double height) {
        return insertRow(-1, height);
    }

    /**
     * An index inside 0..size()-1 inserts there and invalidates the indices. Any other index
     * appends and gives the row its index directly, so the indices stay valid: with 3 rows,
     * insertRow(5, h) appends a row with index 3. Either way the layout is marked stale and the
     * row gets one cell per column.
     */
    final Row insertRow(int index, double height) {
        Row row = new Row(this, height);

        if (index >= 0 && index < size()) {
            rows.insertItem(index, row);
            indexesValid = false;
        } else {
            row.index = rows.size();
            rows.addItem(row);
        }

        visible = false;
        row.ensureCells(columns.size());
        return row;
    }

    @Override
    public final IRow[] appendRows(IRow value, boolean insertAsCopy) {
        return insertRows(size(), value, insertAsCopy);
    }

    /**
     * Only rows of this table can be inserted, at an afterIndex from 0 to size(), and only where
     * no merged cell spans that boundary. As a copy, the whole block of rows merged with the
     * source row is taken; otherwise the source row must have no cells reaching outside it.
     */
    public final IRow[] insertRows(int afterIndex, IRow value, boolean insertAsCopy) {
        Row row = (Row) value;
        Table table = row.getTableModel();

        if (getTable() != table) {
            throw new ProcessingException("Clonning rows between different tables isn't supported.");
        }
        if (afterIndex < 0 || afterIndex > size()) {
            throw new ArgumentOutOfRangeException("index", afterIndex, "Wrong index of row");
        }
        if (breaksMergedCells(afterIndex, true)) {
            throw new ProcessingException("Can't insert rows: target index breaks merged cells.");
        }

        Row[] sourceRows;
        if (insertAsCopy) {
            sourceRows = row.getRowCollection().getRowsInRange(row.getIndex());
        } else {
            if (hasCellsOutside(row.getIndex(), true)) {
                throw new ProcessingException("Some of row's cells lay outside row.");
            }
            sourceRows = new Row[]{row};
        }

        IRow[] result = new IRow[sourceRows.length];
        Row newRow;

        // Rows are inserted in reverse, each at afterIndex, so the block keeps its order: for
        // sources A and B at afterIndex 2, B goes in at 2, then A goes in at 2 and pushes B to 3.
        for (int i = sourceRows.length; i > 0; ) {
            i--;
            row = sourceRows[i];
            result[i] = newRow = insertRow(afterIndex, row.getRequestedHeight());
            newRow.setRequestedHeight(row.getRequestedHeight());
            // Spans are copied first. A multi-cell copy then merges its span on the new row before
            // copyFrom brings the content over.
            for (int j = columns.size(); j > 0; ) {
                j--;
                Cell srcCell = row.getCellAt(j);
                Cell dstCell = newRow.getCellAt(j);
                dstCell.columnSpan = srcCell.columnSpan;
                dstCell.rowSpan = srcCell.rowSpan;
                if (dstCell.isMultiCell()) {
                    // set index for mergeSpan() work properly.
                    newRow.index = afterIndex;
                    // Marking the indices valid stops getIndex from renumbering the rows and
                    // overwriting the index just set by hand.
                    indexesValid = true;
                    dstCell.mergeSpan(false);
                }
                dstCell.copyFrom(srcCell);
            }
        }
        // The hand-set index may not match the row's real position, so the indices are invalidated
        // once all rows are in.
        indexesValid = false;
        return result;
    }

    final void clearRows() {
        removeRows(0, size());
        indexesValid = true;
        visible = true;
        totalHeight = 0.0;
    }

    @Override
    public final void removeRow(int index, boolean removeCopy) {
        int prevSize = size();
        Row row;

        if (removeCopy) {
            IndexRange range = getMergeRange(index).normalize();
            removeRows(range.getStart(), range.getCount());
        } else {
            int columnCount = columns.size();
            row = getRowAt(index);
            for (int i = 0; i < columnCount; i++) {
                if (row.getCell(i).getRowSpan() > 1) {
                    throw new ProcessingException("Some of row's cells lay outside row.");
                }
            }
            removeRows(index, 1);
        }

        if (prevSize != size() && size() > 0) {
            columns.removeEmptyColumns();
        }
    }

    private void removeRows(int startIndex, int count) {
        if (count == 0) {
            return;
        }

        // The indices stay valid when the removed range ends at the last row: removing 2 rows from
        // index 3 of 5 leaves rows 0 to 2 in place.
        if (startIndex + count < size()) {
            indexesValid = false;
        }
        visible = false;

        Row row;
        int position, columnCount;
        position = startIndex;
        columnCount = columns.size();
        for (int i = 0; i < count; i++) {
            row = getRowAt(position++);
            row.removeCells(0, columnCount);
        }

        if (startIndex == 0 && count == size()) {
            rows.clear();
        } else {
            rows.removeRange(startIndex, count);
        }
    }

    /**
     * Works from the last row of the range back to the first and removes each row in which every
     * cell reports isMerged. That row's requested height is added to the row above, and each merge
     * root found across the row loses one row of span. On exit the visible flag gets back its
     * value on entry, even though removeRows clears it, unless row 0 was removed.
     */
    final void collapseRows(int startIndex, int count) {
        boolean isVisible = visible;
        int to, columnCount, k;
        Row row, prevRow;
        Cell mergeRoot;

        to = startIndex + count;
        columnCount = columns.size();
        for (; to > startIndex; ) {
            to--;
            row = getRowAt(to);
            // check if all cells are merged
            boolean allCellsMerged = true;
            for (k = 0; k < columnCount; k++) {
                if (!row.getCellAt(k).isMerged()) {
                    allCellsMerged = false;
                    break;
                }
            }
            if (allCellsMerged) {
                // add the row's height to the previous row
                if (to > 0) {
                    prevRow = getRowAt(to - 1);
                    prevRow.setRequestedHeight(prevRow.getRequestedHeight() + row.getRequestedHeight());
                } else {
                    // Row 0 has no row above to take its height, so the layout must be recomputed
                    // afterwards.
                    isVisible = false;
                }
                // adjust merge roots
                for (k = 0; k < columnCount; k += mergeRoot.getColumnSpan()) {
                    mergeRoot = row.getCellAt(k).getMergeRoot();
                    // remove row from merge root
                    mergeRoot.rowSpan--;
                }
                // remove merged row
                removeRows(to, 1);
            }
        }

        visible = isVisible;
    }

    /**
     * Finds the rows vertically merged with the given one. Going up, a merge root starting above
     * the current start moves the start to that root's row and continues the scan there. Going
     * down, a root reaching past the end moves the end to its last row and continues the scan
     * there. For row 2 with a root at row 1 spanning 3 rows, the range covers rows 1 to 3.
     */
    private IndexRange getMergeRange(int index) {
        int columnCount = columns.size();
        int startIndex = index;
        Row row = getRowAt(startIndex);
        Cell cell;
        int j = 0;

        if (index > 0) {
            for (; j < columnCount; j += cell.getColumnSpan()) {
                cell = row.getCellAt(j).getMergeRoot();
                if (cell.getRowIndex() < startIndex) {
                    startIndex = cell.getRowIndex();
                    row = getRowAt(startIndex);
                    j = 0;
                }
            }
        }

        int endIndex = index + 1;
        if (endIndex < size()) {
            row = getRowAt(index);
            int k = 0;
            for (; k < columnCount; k += cell.getColumnSpan()) {
                cell = row.getCellAt(k).getMergeRoot();
                if (cell.getRowIndex() + cell.getRowSpan() > endIndex) {
                    endIndex = cell.getRowIndex() + cell.getRowSpan();
                    row = getRowAt(endIndex - 1);
                    k = 0;
                }
            }
        }

        return new IndexRange(startIndex, endIndex - startIndex);
    }


    final Row[] getRowsInRange(int index) {
        IndexRange range = getMergeRange(index).normalize();
        Row[] arr = new Row[range.getCount()];

        for (int i = 0; i < arr.length; i++) {
            arr[i] = getRowAt(range.getStart() + i);
        }
        return arr;
    }

    final void updateIndices() {
        if (indexesValid) {
            return;
        }

        for (int i = 0; i < size(); i++) {
            getRowAt(i).index = i;
        }
        indexesValid = true;
    }

    /**
     * Does nothing while the layout is current. Otherwise it first ensures the owner's layout,
     * then gives each row its index and the running sum of the heights above it: heights 10, 20
     * and 15 give offsets 0, 10 and 30 and a total of 45. The indices become valid as a side
     * effect.
     */
    final void recalculateLayout() {
        if (visible) {
            return;
        }
        getTable().getOwner().ensureLayout();
        double offset = 0;
        Row row;
        for (int i = 0; i < size(); i++) {
            row = getRowAt(i);
            row.index = i;
            row.offset = offset;
            offset += row.getHeight();
        }

        totalHeight = offset;
        visible = true;
        indexesValid = true;
    }

    /**
     * Looks in the row at beforeIndex for merged cells whose root starts in an earlier row; a
     * boundary before the first row or after the last cannot cut a merge. With checkOnly it
     * returns true at the first such cell. Otherwise it splits each such cell at the boundary and
     * returns false.
     */
    final boolean breaksMergedCells(int beforeIndex, boolean checkOnly) {
        // either first or last index
        if (beforeIndex < 1 || beforeIndex == size()) {
            return false;
        }

        int columnCount = columns.size();
        Row row = getRowAt(beforeIndex);
        Cell cell;
        int srcIndex;
        for (int k = 0; k < columnCount; k += cell.getColumnSpan()) {
            cell = row.getCellAt(k);
            if (cell.isMerged()) {
                cell = cell.getMergeRoot();
            }
            srcIndex = cell.getRowIndex();
            if (srcIndex < beforeIndex) {
                if (checkOnly) {
                    return true;
                }
                cell.splitColumns(beforeIndex - srcIndex);
            }
        }

        return false;
    }

    /**
     * Like breaksMergedCells, but for the row at afterIndex itself: a cell rooted above the row or
     * spanning below it counts. Without checkOnly, a cell rooted above is first split at this row,
     * then a cell still spanning more than one row is split after its first row, and false is
     * returned.
     */
    final boolean hasCellsOutside(int afterIndex, boolean checkOnly) {
        // index past the last row
        if (afterIndex == size()) {
            return false;
        }

        int columnCount = columns.size();
        Row row = getRowAt(afterIndex);
        Cell cell;
        int cellStart;

        for (int k = 0; k < columnCount; k += cell.getColumnSpan()) {
            cell = row.getCellAt(k);
            if (cell.isMerged()) {
                cell = cell.getMergeRoot();
                cellStart = cell.getRowIndex();
                // merge root starts above this row
                if (cellStart < afterIndex) {
                    if (checkOnly) {
                        return true;
                    }
                    cell = cell.splitColumns(afterIndex - cellStart);
                }
            }
            if (cell.getRowSpan() > 1) {
                if (checkOnly) {
                    return true;
                }
                cell.splitColumns(1);
            }
        }

        return false;
    }

    @Override
    public final Enumerator<IRow> getGenericEnumerator() {
        return rows.enumerateItems();
    }

    @Override
    public final void copyTo(ArrayBase array, int index) {

        rows.copyTo(array, index);
    }

    /**
     * No synchronization is provided; the collection itself serves as the sync root.
     */
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    RowCollection(Table parent) {
        super(parent);
        columns = new ColumnCollection(this);
    }

    @Override
    public EnumeratorBase getEnumerator() {
        return this.getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getGenericEnumerator();
    }

}
