/*
 * Matrix node that stores cells as a list of rows, each row a list of nullable Node2 entries. It
 * also keeps per-column alignment codes and several spacing and display settings. The constructor
 * requires both dimensions to be at least 1, fills every cell with null, sets the matrix alignment
 * and each column alignment to 2, and creates the bounds holder. Column alignment access is
 * range-checked against the first row's width, and getChildren flattens the non-null cells row by
 * row.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.slides.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class MathMatrix extends ElementNode implements GeometryProvider, IMathMatrix {
    private boolean hidden;
    private int alignment;
    private long spacingOffset;
    private int rowSpacing;
    private long columnGap;
    private int elementSpacing;
    private long lineSpacing;
    private int[] columnAlignments;
    private final ItemList<ItemList<Node2>> cells;

    public final int getRowCount() {
        return this.cells.size();
    }

    /**
     * Width comes from row 0. createRow builds every row with the same count and the constructor
     * guarantees at least one row, so row 0 always exists.
     */
    public final int getColumnCount() {
        return this.cells.get_Item(0).size();
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(int value) {
        this.alignment = value;
    }

    public final long getSpacingOffset() {
        return this.spacingOffset;
    }

    public final void setSpacingOffset(long value) {
        this.spacingOffset = value;
    }

    public final int getRowSpacing() {
        return this.rowSpacing;
    }

    public final void setRowSpacing(int value) {
        this.rowSpacing = value;
    }

    public final long getColumnGap() {
        return this.columnGap;
    }

    public final void setColumnGap(long value) {
        this.columnGap = value;
    }

    public final int getElementSpacing() {
        return this.elementSpacing;
    }

    public final void setElementSpacing(int value) {
        this.elementSpacing = value;
    }

    public final long getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(long value) {
        this.lineSpacing = value;
    }

    /**
     * No bounds check of its own; the row and column lists do any index checking.
     */
    public final Node2 getCell(int row, int column) {
        return this.cells.get_Item(row).get_Item(column);
    }

    /**
     * Replaces the cell in place; storing null makes the cell count as empty in getChildren.
     */
    public final void setCell(int row, int column, Node2 value) {
        this.cells.get_Item(row).set_Item(column, value);
    }

    public MathMatrix(int __rowCount, int __columnCount) {
        if (__rowCount < 1) {
            throw new ArgumentOutOfRangeException2("rowCount");
        }
        if (__columnCount < 1) {
            throw new ArgumentOutOfRangeException2("columnCount");
        }
        // Each of the rowCount rows is filled by createRow, so a 2 by 3 matrix starts with six
        // null cells.
        this.cells = new ItemList<ItemList<Node2>>(__rowCount);
        for (int i = 0; i < __rowCount; i++) {
            this.cells.addItem(createRow(__columnCount));
        }
        this.setHidden(false);
        this.setAlignment(2);
        this.setSpacingOffset(0L);
        this.setRowSpacing(0);
        this.columnAlignments = new int[__columnCount];
        // The length is masked into an unsigned long count; with 3 columns this sets indexes 0 to
        // 2 to 2.
        this.fillColumnAlignment(0, this.columnAlignments.length & 0xFFFFFFFFL, 2);
        this.properties = new BoundsInfo();
    }

    public final int getColumnAlignment(int columnIndex) {
        // Both bounds throw the same exception; with 3 columns, either -1 or 3 throws.
        if (columnIndex < 0) {
            throw new ArgumentOutOfRangeException2("columnIndex");
        }
        if (columnIndex >= this.getColumnCount()) {
            throw new ArgumentOutOfRangeException2("columnIndex");
        }
        return this.columnAlignments[columnIndex];
    }

    public final void setColumnAlignment(int columnIndex, int value) {
        this.fillColumnAlignment(columnIndex, 1L, value);
    }

    /**
     * Sets value for columnsCount consecutive columns from columnIndex. The count is read as its
     * low 32 bits, and the exclusive end columnIndex + count must not exceed the column count.
     * Example with 4 columns: start 1 with count 3 sets columns 1 to 3, while count 4 gives end 5
     * and throws.
     */
    public final void fillColumnAlignment(int columnIndex, long columnsCount, int value) {
        if (columnIndex < 0 || columnIndex >= this.getColumnCount()) {
            throw new ArgumentOutOfRangeException2("columnIndex");
        }
        if ((columnsCount & 0xFFFFFFFFL) < 0 || (columnIndex + (columnsCount & 0xFFFFFFFFL) & 0xFFFFFFFFL) > this.getColumnCount()) {
            throw new ArgumentOutOfRangeException2("columnsCount");
        }
        long index = (columnIndex + (columnsCount & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        for (int i = columnIndex; i < index; i++) {
            this.columnAlignments[i] = value;
        }
    }

    /**
     * Final field assigned once in the constructor; each matrix has its own BoundsInfo.
     */
    final BoundsInfo properties;

    @Override
    public final BoundsInfo getBoundsProvider() {
        return this.properties;
    }

    @Override
    public final Node2[] getChildren() {
        // Two passes. The first counts the non-null cells to size the array exactly, and the
        // second copies them row by row. Each pass disposes a Disposable enumerator in its finally
        // block.
        int count = 0;
        Iterator rowIterator = this.cells.getEnumerator();
        try {
            while (rowIterator.hasNext()) {
                Iterator nodeIterator = ((ItemList) rowIterator.next()).getEnumerator();
                try {
                    while (nodeIterator.hasNext()) {
                        if ((Node2) nodeIterator.next() != null) {
                            count++;
                        }
                    }
                } finally {
                    if (TypeChecks.isInstance(nodeIterator, Disposable.class)) {
                        ((Disposable) nodeIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(rowIterator, Disposable.class)) {
                ((Disposable) rowIterator).dispose();
            }
        }
        // A matrix whose cells are all null returns the shared EMPTY_NODES instead of allocating
        // an empty array.
        if (count == 0) {
            return EMPTY_NODES;
        } else {
            Node2[] ret = new Node2[count];
            int index = 0;
            Iterator rows = this.cells.getEnumerator();
            try {
                while (rows.hasNext()) {
                    Iterator nodes = ((ItemList) rows.next()).getEnumerator();
                    try {
                        while (nodes.hasNext()) {
                            Node2 n = (Node2) nodes.next();
                            if (n != null) {
                                ret[index++] = n;
                            }
                        }
                    } finally {
                        if (TypeChecks.isInstance(nodes, Disposable.class)) {
                            ((Disposable) nodes).dispose();
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstance(rows, Disposable.class)) {
                    ((Disposable) rows).dispose();
                }
            }
            return ret;
        }
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Fills the row with null placeholders so set_Item can replace any column below count.
     */
    private ItemList<Node2> createRow(int count) {
        ItemList<Node2> row = new ItemList<Node2>(count);
        for (int i = 0; i < count; i++) {
            row.addItem(null);
        }
        return row;
    }
}
