// Stand-in for the presentation engine's table row (stands nowhere in the tree): a view of one row
// of its table's cells.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class lH implements Iterable<SlideTableCell>, Serializable {
    private final SlideTable table;
    private final int row;

    lH(SlideTable table, int row) {
        this.table = table;
        this.row = row;
    }

    public SlideTableCell aYE(int column) {
        return table.iI(column, row);
    }

    public double getHeight() {
        return table.rowHeights.get(row);
    }

    public int size() {
        return table.columnWidths.size();
    }

    public Iterator<SlideTableCell> lMX() {
        List<SlideTableCell> cells = new ArrayList<SlideTableCell>();
        for (int column = 0; column < size(); column++) {
            cells.add(aYE(column));
        }
        return cells.iterator();
    }

    public Iterator<SlideTableCell> createIterator() {
        return lMX();
    }

    @Override
    public Iterator<SlideTableCell> iterator() {
        return lMX();
    }
}
