/*
 * Reads a DataTable row by row: read moves a row position forward, and get and getValue return
 * column values of the current row by ordinal. Public calls check that the reader is open. Most
 * calls also check the invalidState and schemaInvalid latches. Once a bad row or position sets
 * invalidState, later calls through checkState throw. Reaching the end sets endOfData and notifies
 * the optional listener.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import com.belvovio.comparison.internal.c.a.w.net.System.Data.Common.DbDataReader;

import java.util.Iterator;

public class DataTableReader extends DbDataReader
{
	private DataTable table;
	private boolean open;
	private boolean schemaInvalid;
	private boolean invalidState;

	/**
	 * Position of the current row in the table's row list; read advances it before fetching the
	 * row.
	 */
	private int rowIndex;

	/**
	 * Latch set once read runs past the last row, after which read returns false at once without
	 * looking at the table.
	 */
	private boolean endOfData;
	private boolean started;
	private boolean atStart;
	private DataRow currentRow;
	private DataEventListener listener;

	@Override
	public int getFieldCount()
	{
		ensureOpen();
		checkState();
		int count;
		count = table.getColumns().getCount();
		return count;
	}

	private void ensureOpen()
	{
		if (isClosed())
		{
			throw new IllegalStateException("DataReader is closed.");
		}
	}

	private void checkState()
	{
		if (invalidState)
		{
			throw new IllegalStateException("Invalid DataTableReader state " + table.getTableName());
		}
		if (schemaInvalid)
		{
			throw new IllegalStateException("DataTableReader schema is invalid " + table.getTableName());
		}
	}

	public boolean isClosed()
	{
		boolean closed = true;
		closed = !open;
		return closed;
	}

	@Override
	public Object get(int ordinal)
	{
		ensureOpen();
		checkState();

		checkRowState(currentRow);
		checkOrdinal(ordinal);

	    return currentRow.get(ordinal);
	}

	private void checkRowState(DataRow row)
	{
		// a missing row or a row in state 8 makes the reader invalid
		if (row != null && row.getRowState() != 8)
		{
			return;
		}
		// Set before throwing so that later calls through checkState fail as well.
		invalidState = true;
		throw new IllegalStateException("Invalid DataTableReader state " + table.getTableName());
	}

	private void checkOrdinal(int i)
	{
		boolean ok;

		// For a table of 4 columns only ordinals 0 to 3 pass.
		ok = i >= 0 && i < table.getColumns().getCount();
		if (!ok)
		{
			throw new IndexOutOfBoundsException("Index '" + i + "' is out of range. There are '" + table.getColumns()
					.getCount() + "' columns exist.");
		}
	}

	@Override
	public String getName(int ordinal)
	{
		ensureOpen();
		checkOrdinal(ordinal);
		return table.getColumns().get(ordinal).getColumnName();
	}

	@Override
	public Object getValue(int ordinal)
	{
		checkRowState(currentRow);
		checkOrdinal(ordinal);
		return currentRow.get(ordinal);
	}

	@Override
	public boolean read()
	{
		if (!started)
		{
			started = true;
		}
		ensureOpen();
		checkState();

		if (endOfData)
		{
			return false;
		}

		// There is no next row when rowIndex is at or past the last one; with 3 rows, a rowIndex
		// of 2 ends here.
		if (rowIndex >= table.getRows().getCount() - 1)
		{
			endOfData = true;
			if (listener != null)
			{
				listener.onEndOfData();
			}
			return false;
		}

		rowIndex++;
		checkRowPosition(rowIndex);
		currentRow = table.getRows().get(rowIndex);

		// rows in state 8 are skipped
		while (currentRow.getRowState() == 8)
		{
			rowIndex++;
			// Skipping ran past the last row, so end of data is reached here instead.
			if (rowIndex == table.getRows().getCount())
			{
				endOfData = true;
				if (listener != null)
				{
					listener.onEndOfData();
				}
				return false;
			}
			checkRowPosition(rowIndex);
			currentRow = table.getRows().get(rowIndex);
		}
		if (atStart)
		{
			atStart = false;
		}
		return true;
	}

	private void checkRowPosition(int i)
	{
		if (invalidState)
		{
			throw new IllegalStateException("Invalid DataTableReader state " + table.getTableName());
		}
		if (i < 0 || table.getRows().getCount() <= i)
		{
			invalidState = true;
			throw new IndexOutOfBoundsException("Row position '" + i + "' is invalid. Rows count is '" + table.getRows()
					.getCount() + "'. Table " + table.getTableName());
		}
	}

	@Override
	public Iterator iterator()
	{
		ensureOpen();
		// Walks every row of the table, apart from the reader's position and without skipping any
		// row.
		return table.getRows().iterator();
	}
}
