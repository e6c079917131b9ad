package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.ArrayList;

/** 
 A view over the rows of a <see cref="T:System.Data.DataTable"></see>.
 
*/
public class DataView
{
	/**
	 * Row counts come from the table, but indexed access reads this list.
	 */
	private DataTable table;
	private ArrayList<DataRowView> rowViews;

	/** 
	 Gets the number of rows in the underlying <see cref="T:System.Data.DataTable"></see>.
	 
	 @return The number of rows.
	*/
	public int getCount()
	{
		return table.getRows().getCount();
	}

	/** 
	 Gets the source <see cref="T:System.Data.DataTable"></see>.
	 
	 @return The source of the data in the view.
	*/
	public DataTable getTable()
	{
		return table;
	}

	/** 
	 Gets the row view at the specified index.
	 
	 @param index The index of the row view.
	 @return The <see cref="T:System.Data.DataRowView"></see> at that index.
	*/
	public DataRowView get(int index)
	{
		// An index outside rowViews throws IndexOutOfBoundsException.
		return rowViews.get(index);
	}
}
