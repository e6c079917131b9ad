package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.cells.model2.CellBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of cells of a worksheet: its rows, columns, cells, first row and column and merged
 * areas.
 */
public abstract class CellSheet extends CellBlock {

    private int firstRow;
    private int firstColumn;
    private int leftOffset;
    private int topOffset;

    public abstract List<RowTextChange> getRows();

    public abstract void setRows(List<RowTextChange> value);

    public abstract List<ColumnTextChange> getColumns();

    public abstract void setColumns(List<ColumnTextChange> value);

    public List<RowTextChange> getRowChanges() {
        return getRows();
    }

    public void setRowChanges(List<RowTextChange> value) {
        setRows(value);
    }

    public List<ColumnTextChange> getColumnChanges() {
        return getColumns();
    }

    public void setColumnChanges(List<ColumnTextChange> value) {
        setColumns(value);
    }

    /**
     * Gets every cell of the block, column by column and top to bottom within a column, which is
     * the order the cell matrix is walked in.
     *
     * @return The cells in column-major order.
     */
    public List<CellChange> getCells() {
        List<CellChange> cells = new ArrayList<>();
        for (ColumnTextChange column : getColumns()) {
            cells.addAll(column.getCells());
        }
        return cells;
    }

    public List<CellChange> getAllCells() {
        return getCells();
    }

    public int getFirstRow() {
        return firstRow;
    }

    public void setFirstRow(int value) {
        firstRow = value;
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public void setFirstColumn(int value) {
        firstColumn = value;
    }

    public int getStartRow() {
        return getFirstRow();
    }

    public int getStartColumn() {
        return getFirstColumn();
    }

    public int getMinRowIndex() {
        return getFirstRow();
    }

    public void setMinRowIndex(int value) {
        setFirstRow(value);
    }

    public int getMinColumnIndex() {
        return getFirstColumn();
    }

    public void setMinColumnIndex(int value) {
        setFirstColumn(value);
    }

    /**
     * Gets the first row index, from which the aligned row indexes of the block count.
     *
     * @return First row index.
     */
    public int getRowCount() {
        return getFirstRow();
    }

    /**
     * Gets the first column index, from which the aligned column indexes of the block count.
     *
     * @return First column index.
     */
    public int getColumnCount() {
        return getFirstColumn();
    }

    /**
     * Gets the merged areas of the block.
     *
     * @return Merged areas; none by default.
     */
    public List<CellBounds> getAreas() {
        return new ArrayList<>();
    }

    public List<CellBounds> getMergedRanges() {
        return getAreas();
    }

    public List<CellBounds> getBorders() {
        return getAreas();
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(int value) {
        leftOffset = value;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int value) {
        topOffset = value;
    }
}
