/*
 * Keeps the cells of one row in order, backed by an ArrayList2, and lets callers create, append,
 * insert, remove by range, fetch by index and count them. Enumeration and for-each loops both use
 * the enumerator that the backing list creates, so both walk the cells in insertion order.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.pdf.pd.common.collections.ArrayList2;
import com.belvovio.comparison.internal.lib.pdf.pd.common.iteration.FieldEnumerator;
import com.belvovio.comparison.internal.lib.pdf.pd.common.iteration.SetFontHeaderOp;
import com.belvovio.comparison.internal.lib.pdf.pd.common.util.CssUtils;

import java.util.Iterator;

/// <summary>
/// Represents the collection of TableCell object contained in the Row object.
/// </summary>
public final class CellCollection implements SetFontHeaderOp {
    private ArrayList2<TableCell> cells = new ArrayList2<TableCell>();

    /// <summary>
    /// Adds a cell to the collection.
    /// </summary>
    public TableCell createCell() {
        // The new cell is appended to the end of the list and then returned, so the caller can
        // fill it in after it is already part of the row.
        TableCell cell = new TableCell();
        cells.addItem(cell);
        return cell;
    }

    public void addCell(TableCell value) {
        cells.addItem(value);
    }

    public void removeRange(int index, int count) {
        cells.removeRange(index, count);
    }

    public void insertCell(int index, TableCell cell) {
        cells.insertItem(index, cell);
    }

    @Override
    public FieldEnumerator getEnumerator() {
        return cells.createEnumerator();
    }

    public int getCount() {
        return cells.size();
    }

    public TableCell getCell(int index) {
        // The fetched item is passed through CssUtils.castTo to give the caller a TableCell.
        return CssUtils.castTo(cells.get_Item(index), TableCell.class);
    }

    @Override
    public Iterator iterator() {
        // This delegates to getEnumerator, so for-each and explicit enumeration see the same
        // sequence.
        return getEnumerator();
    }
}
