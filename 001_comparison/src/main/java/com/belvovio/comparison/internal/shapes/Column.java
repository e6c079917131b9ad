/*
 * Models one table column whose cells live in the document's rows: a cell is fetched by row, then
 * by this column's index. Index and offset are cached in fields that the owning collection
 * rebuilds lazily, so getIndex and getOffset ask it to refresh first. A width change marks the
 * collection's offsets stale and, through relayout, flags the merge roots of the column's cells
 * and invalidates the table model.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.collections.FilteredEnumerator;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.shapes.generic.ItemBuffer;
import com.belvovio.comparison.internal.core.office.shapes.generic.collections.Enumerator;
import com.belvovio.comparison.internal.core.office.shapes.generic.collections.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;

/**
 * Class representing shape's table column.
 */
public final class Column extends CellCollection implements IColumn
{
    /**
     * Cached position, trustworthy only after the collection's refreshIndexes or refreshOffsets;
     * it stays -1 until the collection sets it on insertion.
     */
    int columnIndex = -1;
    double offset = 0;
    /**
     * Set by relayout to skip repeated work; the collection's resetLayoutFlags clears it.
     */
    boolean layoutPending = false;

    private double width;
    private ColumnIdentity identity;

    Column(ColumnCollection collection, double width)
    {
        super(collection);
        this.width = width;
        this.identity = new ColumnIdentity(this);
    }

    @Override
    public final double getWidth()
    {
        return width;
    }


    /**
     * Sets the width of the column.
     */
    @Override
    public final void setWidth(double value)
    {
        // Only a real change dirties the offsets and triggers relayout; setting the same width
        // does nothing beyond the assignment.
        if (width != value)
        {
            getCollection().markWidthDirty();
            relayout();
        }
        width = value;
    }

    final ColumnCollection getCollection()
    {
        return TypeChecks.cast(getParentCollection(), ColumnCollection.class);
    }

    final int getIndex()
    {
        getCollection().refreshIndexes();
        return columnIndex;
    }

    final double getOffset()
    {
        getCollection().refreshOffsets();
        return offset;
    }

    @Override
    Table getTableModel()
    {
        return getCollection().getLayout();
    }

    final void relayout()
    {
        if (layoutPending)
        {
            return;
        }

        layoutPending = true;
        // Steps by row span so a vertical merge is marked once: a root spanning rows 0 to 2 moves
        // i from 0 straight to 3.
        for (int i = 0; i < size();)
        {
            Cell cell = getCellAt(i).getMergeRoot();
            cell.markLayoutDirty();
            i += cell.getRowSpan();
        }
        getTableModel().invalidate();
    }

    @Override
    int getCellCount()
    {
        return getCollection().getDocument().size();
    }

    @Override
    Cell getCellAt(int i)
    {
        return getCollection().getDocument().getRow(i).getCellAt(getIndex());
    }

    @Override
    Enumerator<Action> getCellEnumerator()
    {
        ItemList<Cell> cells = new ItemList<Cell>(size());
        for (int i = 0; i < size(); i++)
        {
            cells.addItem(getCellAt(i));
        }
        return new FilteredEnumerator<Action>(cells.getEnumerator().getNative(), cellFilter, null);
    }

    @Override
    void insertCell(ArrayBase target, int index)
    {
        if (size() < 1)
        {
            return;
        }

        ItemBuffer buffer = new ItemBuffer(size());
        for (int j = 0; j < size(); j++)
        {
            buffer.addItem(getCell(j));
        }
        buffer.copyTo(0, target, index, size());
    }
}
