/*
 * Declares a read-only list of cell items that also exposes a style, row and column counts,
 * visibility and merge flags, an index, a left and top position, item lookup by index or by row,
 * derived nodes for a row or a column, and a parent reference.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.drawing.collections.generic.ReadOnlyList;

interface LayoutNode2 extends ReadOnlyList<CellItem> {
    NestedRecordWriter getStyle();

    int getRowCount();

    int getColumnCount();

    boolean isVisible();

    boolean isMerged();

    int getIndex();

    int getLeft();

    int getTop();

    CellItem getItem(int index);

    CellItem getItemAt(int row, int index);

    LayoutNode2 withRow(int index);

    LayoutNode2 withColumn(int index);

    CellReference getParent();
}
