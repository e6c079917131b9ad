/*
 * Wraps a list of Cell objects with adding, inserting, range removal, indexed access and
 * iteration, all delegated to that list.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import java.util.Iterator;

/// <summary>
/// Represents the collection of table cells.
/// </summary>
public final class Cells implements Iterable<Cell> {
	private ErrorList<Cell> items = new ErrorList<Cell>();

	/**
	 * Creates a cell with constructor defaults, appends it and returns it so the caller can
	 * configure it.
	 */
	public Cell add() {
		Cell cell = new Cell();
		items.addItem(cell);
		return cell;
	}

	public void add(Cell cell) {
		items.addItem(cell);
	}

	public void removeRange(int startIndex, int count) {
		items.removeRange(startIndex, count);
	}

	public void insert(int index, Cell item) {
		items.insertItem(index, item);
	}

	@Override
	public Iterator<Cell> iterator() {
		return items.iterator();
	}

	public int getCount() {
		return items.size();
	}

	public Cell get_Item(int index) {
		return items.get_Item(index);
	}
}
