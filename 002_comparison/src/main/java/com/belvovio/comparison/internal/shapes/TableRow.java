/*
 * A table row holding one cell per column. Its index and top are read through the owning table,
 * which rebuilds stale values first. Height changes mark the table's heights stale, and a change
 * of minimal height re-anchors the merge-root cells.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.bidi2.FilteredIterator;

public final class TableRow extends CellCollection implements IRow {
	int rowIndex;
	double top;
	private ItemList<CellRange> cells;
	private double minimalHeight;
	private double height;
	/**
	 * Guard that stops refreshCells from re-entering.
	 */
	boolean adjusting;

	TableRow(Table table, double minHeight) {
		super(table);
		this.rowIndex = -1;
		this.top = 0.0;
		this.cells = new ItemList<CellRange>();
		this.adjusting = false;
		this.minimalHeight = minHeight;
		this.height = this.minimalHeight;
	}

	Table getTable() {
		return BitOps.as(getParent(), Table.class);
	}

	int getRowIndex() {
		getTable().updateRowIndexes();
		return this.rowIndex;
	}

	double getTop() {
		getTable().updateHeights();
		return this.top;
	}

	@Override
	int getCellCount() {
		return cells.size();
	}

	void ensureCells(int count) {
		if (cells.size() < count) {
			// Only ever grows the row; a row that already has count or more cells keeps them.
			insertCells(-1, count - cells.size());
		}
	}

	void insertCells(int index, int count) {
		if (count < 1) {
			return;
		}
		int cellsToAdd = count;
		// An in-range index inserts cells at consecutive positions with matching columns. Any
		// other index appends them, each taking the column at the current cell count, and only
		// appended cells get empty text.
		if ((index >= 0) && (index < size())) {
			int pos = index;
			while (cellsToAdd > 0) {
				cellsToAdd--;

				TableCell theCell = new TableCell(this, (TableColumn) getTable().columns.getAt(pos));
				cells.insertItem(pos++, theCell);
			}
		} else {
			while (cellsToAdd > 0) {
				cellsToAdd--;

				TableCell theCell = new TableCell(this, (TableColumn) getTable().columns.getAt(cells.size()));
				cells.addItem(theCell);
				theCell.getFormat().setText("");
			}
		}

		getLayout().invalidateLayout();
	}

	@Override
	TableLayout2 getOwnerTable() {
		return getTable().getDocument();
	}

	@Override
	TableCell splitAt(int colIndex) {
		// Out-of-range positions return null instead of throwing.
		if ((colIndex < 0) || (colIndex >= this.size())) {
			return null;
		}

		return (TableCell) cells.get_Item(colIndex);
	}

	void removeCells(int colIndex, int count) {
		int index = colIndex;

		for (int i = 0; i < count; i++) {
			// A range that runs past the row reaches a null cell here and throws before any cell
			// is removed.
			splitAt(index++).colSpan();
		}

		cells.removeRange(colIndex, count);
		getLayout().invalidateLayout();
	}

	@Override
	ItemEnumerator<CellRange> createCells() {
		return new FilteredIterator<CellRange>(cells.getIterator().getSource(), this.cellFilter, null);
	}

	@Override
	public double getHeight() {
		// The layout is reset before the stored height is returned.
		getLayout().resetLayout();
		return this.height;
	}

	void setHeightInternal(double value) {
		// The table's heights are marked stale only when the value actually changes.
		if (this.height != value) {
			getTable().heightsValid = false;
		}

		this.height = value;
	}

	@Override
	public double getMinimalHeight() {
		return minimalHeight;
	}

	@Override
	public void setMinimalHeight(double value) {
		// Invalid values become 0. Cells are refreshed whenever the new minimum differs from the
		// current height.
		if (!DoubleUtil.isInvalidValue(value)) {
			minimalHeight = value;
		} else {
			minimalHeight = 0;
		}
		if (minimalHeight != this.height) {
			refreshCells();
		}
	}

	void refreshCells() {
		if (this.adjusting) {
			return;
		}

		this.adjusting = true;
		TableCell mergeRoot;
		// Steps by each merge root's column span, so spans 2 and 1 across three columns visit
		// positions 0 and 2.
		for (int i = 0; i < size(); i += mergeRoot.getColSpan()) {
			mergeRoot = splitAt(i).getMergeRoot();
			mergeRoot.anchorCenter();
		}
		getLayout().invalidateLayout();
	}
}
