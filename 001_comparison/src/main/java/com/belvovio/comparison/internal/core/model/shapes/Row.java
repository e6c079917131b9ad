/*
 * A table row that owns an ordered list of cells, one per column, plus its cached index, vertical
 * offset and heights. Index and offset are computed by the parent RowCollection, so their getters
 * first ask it to refresh them, while the height is refreshed through the table's layout state.
 * Adding or removing cells marks the table changed, and height changes reach the cells through
 * relayoutCells.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.model.shapes.common.enumerators.FilteredEnumerator;
import com.belvovio.comparison.internal.core.model.shapes.exceptions.InvalidStateException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.core.model.shapes.platform.runtime.NumberUtil;

final public class Row extends CellCollection implements IRow {
    /**
     * Cached position: -1 until the collection assigns it, and possibly stale while the
     * collection's indices are invalid, so read it through getIndex.
     */
    int index = -1;
    /**
     * Top edge of the row, written by RowCollection.recalculateLayout as the sum of the heights of
     * the rows above.
     */
    double offset = 0.0;
    ItemList<Action> cells = new ItemList<Action>();
    private double requestedHeight;
    private double height;
    /**
     * Once true, further relayoutCells calls return at once without touching the cells.
     */
    boolean layoutDirty = false;
    private RowFormat rowFormat;

    final RowCollection getRowCollection() {
        return TypeChecks.cast(getParent(), RowCollection.class);
    }

    final int getIndex() {
        getRowCollection().updateIndices();
        return index;
    }

    final double getOffset() {
        getRowCollection().recalculateLayout();
        return offset;
    }

    @Override
    public final double getHeight() {
        getTableModel().getLayoutState().update(false);
        return height;
    }

    public final double getRequestedHeight() {
        return requestedHeight;
    }

    /**
     * Values that NumberUtil.isInvalid rejects are stored as 0. Cells are laid out again only when
     * the new request differs from the current height, so requesting 20 on a row already 20 high
     * does nothing more.
     */
    @Override
    public final void setRequestedHeight(double value) {
        if (!NumberUtil.isInvalid(value)) {
            requestedHeight = value;
        } else {
            requestedHeight = 0;
        }
        if (requestedHeight != height) {
            relayoutCells();
        }
    }

    @Override
    Table getTableModel() {
        return getRowCollection().getTable();
    }

    @Override
    int getCellCount() {
        return cells.size();
    }

    /**
     * Adds only the shortfall: with 2 cells and a count of 5 it appends 3.
     */
    final void ensureCells(int count) {
        if (cells.size() < count) {
            addCells(-1, count - cells.size());
        }
    }

    /**
     * An afterIndex outside 0..size()-1 appends cells, each bound to the column at its new
     * position and given empty text. Otherwise cells go in at afterIndex, afterIndex+1 and so on,
     * each bound to the column of the slot it fills. A count below 1 does nothing.
     */
    final void addCells(int afterIndex, int count) {
        if (count < 1) {
            return;
        }
        int i = count;
        int j;
        Cell cell;

        if (afterIndex < 0 || afterIndex >= size()) {
            // appending
            for (; i > 0; ) {
                i--;
                cell = new Cell(this, (Column) getRowCollection().columns.getColumn(cells.size()));
                cells.addItem(cell);
                cell.getTextFrame().setText("");
            }
        } else {
            // inserting
            j = afterIndex;
            for (; i > 0; ) {
                i--;
                cell = new Cell(this, (Column) getRowCollection().columns.getColumn(j));
                cells.insertItem(j++, cell);
            }
        }
        getTableModel().markChanged();
    }

    @Override
    Cell getCellAt(int index) {
        return index >= 0 && index < size() ? ((Cell) cells.get_Item(index)) : null;
    }

    final void removeCells(int startIndex, int count) {
        Cell cell;
        // Each cell's links are cleared before the range is removed. A missing cell throws, which
        // leaves the list intact but leaves the earlier cells already unlinked.
        for (int i = 0, j = startIndex; i < count; i++) {
            if ((cell = getCellAt(j++)) == null) {
                throw new InvalidStateException("Cell couldn't be empty.");
            }
            cell.clearLinks();
        }
        cells.removeRange(startIndex, count);
        getTableModel().markChanged();
    }

    @Override
    Enumerator<Action> getCellEnumerator() {
        return new FilteredEnumerator<Action>(cells.enumerateItems().getSource(), cellFilter, null);
    }

    @Override
    void insertCell(ArrayBase array, int index) {
        if (size() < 1) {
            return;
        }

        cells.copyTo(array, index);
    }

    /**
     * A changed height clears the collection's visible flag, so the next recalculateLayout
     * recomputes the offsets and the total height.
     */
    final void setHeight(double value) {
        if (height != value) {
            getRowCollection().visible = false;
        }
        height = value;
    }

    final void relayoutCells() {
        if (layoutDirty) {
            return;
        }

        layoutDirty = true;
        Cell cell;
        // Steps by the merge root's column span, so each horizontally merged group is marked once:
        // for a root spanning 3 columns at column 0, the next check is at column 3.
        for (int i = 0; i < size(); i += cell.getColumnSpan()) {
            if ((cell = getCellAt(i)) == null) {
                throw new InvalidStateException("Cell couldn't be empty.");
            }
            cell = getCellAt(i).getMergeRoot();
            cell.markLayoutDirty();
        }
        getTableModel().markChanged();
    }

    Row(RowCollection parent, double height) {
        super(parent);
        this.requestedHeight = height;
        this.height = this.requestedHeight;
        rowFormat = new RowFormat(this);
    }
}
