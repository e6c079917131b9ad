// Stand-in for the presentation engine's table column (stands nowhere in the tree): a view of one
// column of its table's cells.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.Iterator;

public class ga implements Iterable<fj>, Serializable {
    private final mS table;
    private final int column;

    ga(mS table, int column) {
        this.table = table;
        this.column = column;
    }

    public fj aYE(int row) {
        return table.iI(column, row);
    }

    public double getWidth() {
        return table.columnWidths.get(column);
    }

    public int size() {
        return table.rowHeights.size();
    }

    public Iterator<fj> lMX() {
        return table.cells.get(column).iterator();
    }

    public Iterator<fj> createIterator() {
        return lMX();
    }

    @Override
    public Iterator<fj> iterator() {
        return lMX();
    }
}
