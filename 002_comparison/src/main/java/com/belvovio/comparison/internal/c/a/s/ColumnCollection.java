/*
 * Keeps the ordered columns of a table whose cells live in the rows of the parent RowCollection.
 * Inserting or removing a column therefore inserts or removes one cell in every row. Column
 * indexes and offsets are cached on the Column objects and guarded by two validity flags: edits
 * clear the flags, and updateIndexes or updateOffsets rebuild the values on the next read.
 * removeEmptyColumnsRange folds columns whose cells are all merged into their left neighbor.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/** 
 Represents collection of columns.
 
*/
public final class ColumnCollection implements IColumnCollection, ParentElement
{
	final Table getTable()
	{
		return getRowCollection().getTable();
	}

	@Override
	public final ParentElement getParent_Immediate()
	{
		return rowCollection;
	}
	private RowCollection rowCollection;

	final RowCollection getRowCollection()
	{
		return rowCollection;
	}

	final double getTotalWidth()
	{
		updateOffsets();
		return totalWidth;
	}
	private List<IColumn> columns = new List<IColumn>();

	private boolean indexesValid = true;
	private boolean offsetsValid = true;

	private double totalWidth = 0;

	ColumnCollection(RowCollection parentImmediate)
	{
		this.rowCollection = parentImmediate;
	}

	/** 
	 Returns the number of columns in the collection.
	 
	*/
	@Override
	public final int size()
	{
		return columns.size();
	}

	/** 
	 Gets column at the specified index.
	 
	 @param index Index of column.
	*/
	@Override
	public final IColumn get_Item(int index)
	{
		if ((index < 0) || (index > (size() - 1)))
			throw new IndexOutOfRangeException(StringUtil.format("value of index = {0} is out of range 0..{1}", index, size() - 1));
		return columns.get_Item(index);
	}

	final Column getColumnAt(int index)
	{
		return (Column) columns.get_Item(index);
	}

	/** 
	 Adds column to the collection.
	 
	 @param width Width of column.
	*/
	final void addColumn(double width)
	{
		insertColumn(-1, width);
	}

	/** 
	 Inserts column.
	 
	 @param index Index position for the column to be inserted.
	 @param width Width of column.
	*/
	final Column insertColumn(int index, double width)
	{
		Column column = new Column(this, width);
		int size = rowCollection.size();
		int i = -1;
		// An index from 0 to size()-1 inserts there and leaves later columns with stale indexes.
		// Any other index appends with index equal to the old count: -1 from addColumn, or 5 with
		// three columns. In that case i stays -1 for the rows.
		if ((index >= 0) && (index < size()))
		{
			columns.insertItem(index, column);
			column.index = index;
			indexesValid = false;
			i = index;
		}
		else
		{
			column.index = columns.size();
			columns.addItem(column);
		}

		offsetsValid = false;

		for (int ri = 0; ri < size; ri++)
		{
			rowCollection.rowAt(ri).insertCells(i, 1);
		}
		return column;
	}

	/** 
	 Removes all columns from the collection.
	 
	*/
	final void clear()
	{
		removeColumns(0, size());

		indexesValid = true;
		offsetsValid = true;

		totalWidth = 0;
	}

	private void removeColumns(int index, int count)
	{
		if (count == 0)
			return;

		// Indexes go stale only when columns remain after the removed range; removing the tail
		// leaves the earlier indexes correct.
		if ((index + count) < size())
			indexesValid = false;
		offsetsValid = false;

		int ri = rowCollection.size();
		// Each row drops the same cell range, visited from the last row back to the first.
		while (ri > 0)
		{
			rowCollection.rowAt(--ri).removeCells(index, count);
		}
		if ((index == 0) && (count == size()))
			columns.clear();
		else
			columns.removeRange(index, count);
	}

	final void removeEmptyColumns()
	{
		removeEmptyColumnsRange(0, size());
	}

	final void removeEmptyColumnsRange(int start, int count)
	{
		// Moving a removed column's width onto its left neighbor leaves the total and every
		// remaining offset unchanged, so the entry state of offsetsValid still holds; removing
		// column 0 drops its width, so offsets must be rebuilt.
		boolean wasValid = offsetsValid;

		int ci = start + count;

		int ri, rowCount = rowCollection.size();

		// Walks right to left, so a removal never shifts the columns still to be checked; a column
		// is removable only when every one of its cells is merged.
		while (ci > start)
		{
			Column column = getColumnAt(--ci);

			boolean canRemove = true;
			for (ri = 0; ri < rowCount; ri++)
			{
				if (!column.getCellAt(ri).isMergedCell())
				{
					canRemove = false;
					break;
				}
			}
			if (!canRemove)
				continue;

			if (ci > 0)
			{
				Column leftColumn = getColumnAt(ci - 1);
				leftColumn.setWidth(leftColumn.getWidth() + column.getWidth());
			}
			else
				wasValid = false;

			Cell cell;
			// Each root cell reaching into the removed column loses one column of span; stepping
			// by row span visits each root once.
			for (ri = 0; ri < rowCount; ri += cell.getRowSpan())
			{
				cell = column.getCellAt(ri).getRootCell();
				cell.colSpan--;
			}

			removeColumns(ci, 1);
		}

		// Restore the offsets flag saved on entry.
		offsetsValid = wasValid;
	}

	final void updateIndexes()
	{
		if (indexesValid)
			return;

		for (int i = 0; i < size(); i++)
		{
			getColumnAt(i).index = i;
		}

		indexesValid = true;
	}

	final void updateOffsets()
	{
		if (offsetsValid)
			return;

		// Offsets are running sums: widths 100, 50 and 30 give offsets 0, 100 and 150 and a total
		// of 180; the same pass rewrites indexes, so both flags become valid.
		totalWidth = 0;
		for (int i = 0; i < size(); i++)
		{
			Column column = getColumnAt(i);
			column.index = i;
			column.offset = totalWidth;
			totalWidth += column.getWidth();
		}

		offsetsValid = true;
		indexesValid = true;
	}

	final void invalidateOffsets()
	{
		offsetsValid = false;
	}

	final void clearLayoutFlags()
	{
		// Resetting layoutDone lets the next Column.layoutCells call run again; the iterator is
		// disposed when it implements IDisposable.
		Iterator iterator = columns.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Column) iterator.next()).layoutDone = false;
			}
		}
		finally
		{
			if (TypeChecks.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public final IGenericEnumerator<IColumn> iterator() {
		return columns.iterator();
	}

	@Override
	public final void copyTo(ArrayTarget array, int index)
	{
		columns.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}
}
