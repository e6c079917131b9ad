package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.shapes.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.office.shapes.generic.Enumerable;
import com.belvovio.comparison.internal.core.office.shapes.generic.collections.Enumerator;
import com.belvovio.comparison.internal.core.office.shapes.generic.collections.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * List of columns in the table.
 */
public final class ColumnCollection extends ParentHolder<Document3> implements IColumnCollection
{

    private final ItemList<IColumn> columns = new ItemList<IColumn>();
    private boolean indexValid = true;
    private boolean widthValid = true;
    private double totalWidth = 0;

    ColumnCollection(Document3 document)
    {
        super(document);
    }

    final Table getLayout()
    {
        return parentValue.getLayoutTable();
    }


    final Document3 getDocument()
    {
        return parentValue;
    }

    final double getTotalWidth()
    {
        refreshOffsets();
        return totalWidth;
    }

    /**
     * Gets number of columns in the table.
     */
    @Override
    public final int size()
    {
        return columns.size();
    }

    /**
     * Returns one of the columns in the table.
     */
    @Override
    public final IColumn getColumn(int index)
    {
        // Valid range is 0..size()-1, so an empty collection rejects every index.
        if (index >= 0 && index <= this.size() - 1)
        {
            return columns.get_Item(index);
        }
        throw new ArgumentOutOfRangeException(StringUtil.format("value of index = {0} is out of range 0..{1}", index, this.size() - 1));
    }

    final Column getColumnAt(int index)
    {
        // No bounds check and no index refresh; callers must pass a valid position.
        return (Column) columns.get_Item(index);
    }

    /**
     * Adds column to end of table row.
     *
     * @param width Initial width of column.
     */
    final void addColumn(double width)
    {
        insertColumn(-1, width);
    }

    /**
     * Inserts a new column at the specified position.
     *
     * @param index Index at which the column is inserted. If it is out of range, the column is appended to end of table row.
     * @param width Initial width of column.
     */
    final Column insertColumn(int index, double width)
    {
        Column column = new Column(this, width);

        int size = parentValue.size();
        int insertedAt = -1;
        // Any out-of-range index, including the -1 from addColumn, appends. Appending keeps
        // existing indexes correct, so only a middle insert clears indexValid.
        if (index < 0 || index >= size())
        {
            column.columnIndex = columns.size();
            columns.addItem(column);
        }
        else
        {
            columns.insertItem(index, column);
            column.columnIndex = index;
            indexValid = false;
            insertedAt = index;
        }
        widthValid = false;

        // Every row gets one new cell so rows stay as wide as the column list. insertedAt stays -1
        // for an append.
        for (int rowIndex = 0; rowIndex < size; rowIndex++)
        {
            parentValue.getRow(rowIndex).insertCells(insertedAt, 1);
        }
        return column;
    }

    /**
     * Removes all columns.
     */
    final void clearColumns()
    {
        // Once every column is gone the cached index, offset and total are trivially correct, so
        // they are set directly.
        removeColumns(0, size());
        indexValid = true;
        widthValid = true;
        totalWidth = 0;
    }


    /**
     * Removes a range of columns.
     */
    private void removeColumns(int index, int count)
    {
        if (count == 0)
        {
            return;
        }
        // Removing a range that reaches the end leaves earlier indexes correct; only removal from
        // the middle invalidates them.
        if ((index + count) < size())
        {
            indexValid = false;
        }
        widthValid = false;

        int size = parentValue.size();
        // Rows are trimmed from the last row to the first before the column list itself shrinks.
        while (size > 0)
        {
            --size;
            parentValue.getRow(size).removeCells(index, count);
        }

        if ((index == 0) && (count == size()))
        {
            columns.clear();
        }
        else
        {
            columns.removeRange(index, count);
        }
    }

    /**
     * Removes columns where all cells are merged.
     */
    final void removeEmptyColumns()
    {
        removeEmptyColumns(0, size());
    }

    /**
     * Removes columns where all cells are merged in specified column range.
     */
    final void removeEmptyColumns(int index, int count)
    {
        // The removed width is added to the previous column, which leaves every remaining offset
        // unchanged. That is why the saved width flag is restored at the end, unless column 0 went.
        boolean wasWidthValid = widthValid;
        int pos = index + count;
        int size = parentValue.size();
        // Walks from the end toward index, so removing a column does not shift positions that are
        // still to be visited.
        while (pos > index)
        {
            --pos;
            Column column = getColumnAt(pos);
            Column prev = null;

            boolean empty = true;
            // A column is empty only if every row's cell in it is merged; with zero rows every
            // column counts as empty.
            for (int r = 0; r < size; r++)
            {
                Cell cell = column.getCellAt(r);
                if (!cell.isMerged())
                {
                    empty = false;
                    break;
                }
            }
            if (empty)
            {
                // Column 0 has no left neighbour, so its width is not carried over to any column.
                if (pos > 0)
                {
                    prev = getColumnAt(pos - 1);
                    prev.setWidth(prev.getWidth() + column.getWidth());
                }
                else
                {
                    wasWidthValid = false;
                }

                for (int r = 0; r < size;)
                {
                    // Each merge root reaching into this column loses one column of span before
                    // the column is removed.
                    Cell cell = column.getCellAt(r).getMergeRoot();
                    --cell.columnSpan;
                    r += cell.getRowSpan();
                }
                removeColumns(pos, 1);
            }
        }
        widthValid = wasWidthValid;
    }

    final void refreshIndexes()
    {
        if (indexValid)
        {
            return;
        }

        for (int i = 0; i < size(); i++)
        {
            Column column = getColumnAt(i);
            column.columnIndex = i;
        }
        indexValid = true;
    }

    /**
     * Refreshes cached column width and offsets.
     */
    final void refreshOffsets()
    {
        if (widthValid)
        {
            return;
        }

        // Offsets are running sums, and indexes are rewritten in the same pass, so both flags
        // become valid. Example: widths 10, 20 and 5 give offsets 0, 10 and 30, and a total of 35.
        totalWidth = 0;
        for (int i = 0; i < size(); i++)
        {
            Column column = getColumnAt(i);
            column.columnIndex = i;
            column.offset = totalWidth;
            totalWidth += column.getWidth();
        }
        widthValid = true;
        indexValid = true;
    }


    /**
     * Marks this collection dirty if any column's width changed.
     */
    final void markWidthDirty()
    {
        widthValid = false;
    }

    final void resetLayoutFlags()
    {
        Iterator iterator = columns.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                Column column = (Column)iterator.next();
                column.layoutPending = false;
            }
        }
        finally
        {
            // The enumerator is disposed even if the loop throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }


    /**
     * Returns a typed enumerator that iterates through a collection.
     */
    @Override
    public final Enumerator<IColumn> enumerateColumns()
    {
        return columns.getEnumerator();
    }

    /**
     * Copies the elements of the ColumnCollection to an System.Array, starting at a particular System.Array index.
     *
     * @param target System.Array that is the destination of the elements copied from ColumnCollection.
     * @param index  Index in array at which copying begins.
     */
    @Override
    public final void copyTo(ArrayBase target, int index)
    {
        columns.copyTo(target, index);
    }

    /**
     * Gets a value indicating whether access to the ColumnCollection is synchronized (thread-safe).
     *
     * @return true if access to the ColumnCollection - is synchronized (thread-safe) ; otherwise, false.
     */
    @Override
    public final boolean isSynchronized()
    {
        // Access is not synchronized; callers that share the collection must lock on getSyncRoot
        // themselves.
        return false;
    }

    /**
     * Gets an object that can be used to synchronize access to the ColumnCollection.
     *
     * @return An object that can be used to synchronize access to the ColumnCollection.
     */
    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public Enumerable getEnumerable()
    {
       return enumerateColumns();
    }

	@Override
	public Iterator iterator()
	{
		return enumerateColumns();
	}
}
