/*
 * Holds a table row's cells in a list and exposes add, insert, range removal, indexed access,
 * count and iteration over it. addCell builds a Cell with constructor defaults, appends it and
 * returns it so the caller can configure it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;

import java.util.Iterator;

public final class CellCollection implements Iterable<Cell>{
    private l0t<Cell> items = new l0t<Cell>();

    public Cell addCell()
    {
        Cell cell = new Cell();
        items.addItem(cell);
        return cell;
    }

    public void add(Cell cell) {
        items.addItem(cell);
    }

    public void removeRange(int index, int count) {
        items.removeRange(index, count);
    }

    public void insert(int index, Cell cell) {
        items.insertItem(index, cell);
    }

    @Override
    public Iterator<Cell> iterator() {
        return items.iterator();
    }

    public int getCount() {
        return items.size();
    }

    public Cell getItem(int index) {
        return items.get_Item(index);
    }
}
