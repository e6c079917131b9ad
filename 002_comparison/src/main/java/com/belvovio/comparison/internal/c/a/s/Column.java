/*
 * A table column with no cell storage of its own: its cells are read from each row at the column's
 * index. The owning ColumnCollection refreshes index and offset on demand. A width change
 * invalidates the collection's offsets and lays out the column's cells again.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.enumerators.ClonedEnumerator;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

/** 
 Represents a column of the <see cref="T:Aspose.Slides.Tables.ITable" /> and is visible externally.
*/
public final class Column extends CellCollection implements IColumn
{
	/** 
	 Gets or sets the width of the column.
	 
	*/
	@Override
	public final double getWidth()
	{
		return width;
	}

	@Override
	public final void setWidth(double value)
	{
		// Setting the same width again invalidates nothing.
		if (width != value)
		{
			getColumnCollection().invalidateOffsets();
			layoutCells();
		}
		width = value;
	}
	private double width;

	final ColumnCollection getColumnCollection()
	{
		return TypeChecks.cast(getParent_Immediate(), ColumnCollection.class);
	}

	final int getIndex()
	{
		getColumnCollection().updateIndexes();
		return index;
	}
	int index = -1;

	final double getOffset()
	{
		getColumnCollection().updateOffsets();
		return offset;
	}
	double offset = 0;

	Column(ColumnCollection parentImmediate, double width)
	{
		super(parentImmediate);
		this.width = width;
		format = new ColumnFormat(this);
	}

	@Override
	Table getOwnerTable()
	{
		return getColumnCollection().getTable();
	}

	final void layoutCells()
	{
		// layoutDone makes this run once until ColumnCollection.clearLayoutFlags resets it.
		if (layoutDone)
			return;

		layoutDone = true;
		Cell cell;
		// The loop steps by each root cell's row span, so a cell spanning rows 0 and 1 is notified
		// once and the next visit is row 2.
		for (int i = 0; i < size(); i += cell.getRowSpan())
		{
			cell = getCellAt(i).getRootCell();
			cell.notifyChanged();
		}
		getOwnerTable().invalidateLayout();
	}
	boolean layoutDone = false;

	@Override
	int getCount()
	{
		return getColumnCollection().getRowCollection().size();
	}

	@Override
	Cell getCellAt(int i)
	{
		return getColumnCollection().getRowCollection().rowAt(i).getCellAt(getIndex());
	}

	@Override
	IGenericEnumerator<ICell> getEnumerator()
	{
		// The enumerator walks a list filled at call time, not the live rows.
		List list = new List<ICell>(size());
		for (int i = 0; i < size(); i++)
		{
			list.addItem(getCellAt(i));
		}
		return new ClonedEnumerator<ICell>(list.iterator().Clone(), equalityComparer, null);
	}

	@Override
	void copyItemsTo(ArrayTarget array, int index)
	{
		// An empty column copies nothing and leaves the target array untouched.
		if (size() < 1)
			return;

		ArrayList list = new ArrayList(size());
		for (int i = 0; i < size(); i++)
		{
			list.addItem(get_Item(i));
		}
		list.copyTo(0, array, index, size());
	}

	private ColumnFormat format;

}
