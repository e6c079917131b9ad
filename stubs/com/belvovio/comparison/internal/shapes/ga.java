// Stand-in for the presentation engine's table column (stands nowhere in the tree): a view of one
// column of its table's cells.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.Iterator;

public class ga implements Iterable<SlideTableCell>, Serializable {
    private final SlideTable table;
    private final int column;

    ga(SlideTable table, int column) {
        this.table = table;
        this.column = column;
    }

    public SlideTableCell aYE(int row) {
        return table.iI(column, row);
    }

    public double getWidth() {
        return table.columnWidths.get(column);
    }

    public int size() {
        return table.rowHeights.size();
    }

    public Iterator<SlideTableCell> lMX() {
        return table.cells.get(column).iterator();
    }

    public Iterator<SlideTableCell> createIterator() {
        return lMX();
    }

    @Override
    public Iterator<SlideTableCell> iterator() {
        return lMX();
    }
}
