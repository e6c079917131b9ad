/*
 * Holds a table's rows and keeps row indexes and row tops current lazily. Structural changes only
 * clear the indexesValid or heightsValid flags, and updateRowIndexes or updateHeights rebuild the
 * values on the next read. updateHeights refreshes indexes as well.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

import java.util.Iterator;

public final class Table implements ITable, Nestable {
	private ItemList<IRow> rows = new ItemList<IRow>();
	private boolean indexesValid = true;
	boolean heightsValid = true;
	double totalHeight = 0.0;
	ColumnCollection columns;
	private TableLayout2 document;

	Table(TableLayout2 document) {
		this.document = document;
		this.columns = new ColumnCollection(this);
	}

	@Override
	public Nestable getParent() {
		return this.document;
	}

	TableLayout2 getDocument() {
		return this.document;
	}

	double getTotalHeight() {
		updateHeights();
		return this.totalHeight;
	}

	@Override
	public int size() {
		return rows.size();
	}

	@Override
	public IRow getRow(int index) {
		if ((index < 0) || (index > size() - 1)) {
			// With 3 rows and index 5 the message reads "value of index = 5 is out of range 0..2";
			// an empty table reports 0..-1.
			throw new ArgumentOutOfRangeException(
					StringUtil.format("value of index = {0} is out of range 0..{1}",
							BitOps.toObject(Integer.valueOf(index)), BitOps.toObject(Integer.valueOf(size() - 1))));
		}

		return (TableRow) rows.get_Item(index);
	}

	TableRow getRowAt(int index) {
		return (TableRow) rows.get_Item(index);
	}

	TableRow addRow(double minHeight) {
		return insertRow(-1, minHeight);
	}

	TableRow insertRow(int index, double minHeight) {
		TableRow row = new TableRow(this, minHeight);
		// Any index outside 0..size-1, including the -1 from addRow, appends the row and sets its
		// index directly, so indexes stay valid; an insert inside the table shifts later rows and
		// marks indexes stale.
		if ((index >= 0) && (index < size())) {
			rows.insertItem(index, row);
			indexesValid = false;
		} else {
			row.rowIndex = rows.size();
			rows.addItem(row);
		}
		heightsValid = false;
		row.ensureCells(columns.size());
		return row;
	}

	void clearRows() {
		removeRows(0, size());
		indexesValid = true;
		heightsValid = true;
		totalHeight = 0.0;
	}

	private void removeRows(int rowIndex, int rowCount) {
		if (rowCount == 0) {
			return;
		}

		// Indexes go stale only if rows follow the removed range: with 5 rows, removing 2 from
		// index 1 leaves rows after it, but removing 2 from index 3 does not.
		if ((rowIndex + rowCount) < size()) {
			indexesValid = false;
		}
		heightsValid = false;

		int index = rowIndex;
		int count = columns.size();
		for (int i = 0; i < rowCount; i++) {
			getRowAt(index++).removeCells(0, count);
		}

		if ((rowIndex == 0) && (rowCount == size())) {
			rows.clear();
		} else {
			rows.removeRange(rowIndex, rowCount);
		}
	}

	void removeRedundantRows(int rowIndex, int rowsDeleted) {
		// Rows are scanned from the last deleted position back to rowIndex, so a removal never
		// shifts a row still to be visited; the heightsValid value seen on entry is restored at
		// the end.
		boolean validity = heightsValid;
		int currentIndex = rowIndex + rowsDeleted;
		int count = columns.size();
		boolean emptyCells;
		TableRow current;
		while (currentIndex > rowIndex) {
			currentIndex--;
			current = getRowAt(currentIndex);

			// a row is folded into the row above when every one of its cells has a merge owner
			emptyCells = true;
			for (int i = 0; i < count; i++) {
				if (current.splitAt(i).getMergeOwner() == null) {
					emptyCells = false;
					break;
				}
			}

			if (emptyCells) {
				if (currentIndex > 0) {
					TableRow row = getRowAt(currentIndex - 1);
					// The folded row's minimal height is added to the row above, unless it is the
					// first row.
					row.setMinimalHeight(row.getMinimalHeight() + current.getMinimalHeight());
				}

				TableCell mergeRoot;
				// Each merge root in the row loses one span; stepping by column span visits a cell
				// that covers two columns only once.
				for (int i = 0; i < count; i += mergeRoot.getColSpan()) {
					mergeRoot = current.splitAt(i).getMergeRoot();
					mergeRoot.mergeSpan--;
				}

				removeRows(currentIndex, 1);
			}
		}
		heightsValid = validity;
	}

	void updateRowIndexes() {
		if (indexesValid) {
			return;
		}

		for (int index = 0; index < size(); index++) {
			getRowAt(index).rowIndex = index;
		}

		indexesValid = true;
	}

	void updateHeights() {
		if (heightsValid) {
			return;
		}

		getDocument().resetLayout();
		totalHeight = 0.0;

		// Tops are running sums: heights 10, 20 and 15 give tops 0, 10 and 30 and a total height
		// of 45.
		for (int index = 0; index < size(); index++) {
			TableRow row = getRowAt(index);
			row.rowIndex = index;
			row.top = totalHeight;
			totalHeight += row.getHeight();
		}

		heightsValid = true;
		indexesValid = true;
	}

	@Override
	public ItemEnumerator<IRow> getItemEnumerator() {
		return rows.getIterator();
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

	@Override
	public ItemIterator getEnumerator() {
		return getItemEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getItemEnumerator();
	}
}
