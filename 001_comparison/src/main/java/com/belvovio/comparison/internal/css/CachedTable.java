/*
 * Builds a sequence of name/text nodes from a wrapped table and caches it, keyed by the table's
 * revision number so that any later change to the table makes the cache stale. buildTable returns
 * the cached sequence while it is current; otherwise it rebuilds the sequence and stores it
 * through setCachedWrapper. Replacing the table clears the cache, and copy duplicates both
 * wrappers.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class CachedTable implements Cloneable
{
	private ColorIndex tableWrapper;
	private ColorIndex cachedWrapper;
	private int cachedVersion;

	final CachedTable copy()
	{
		CachedTable table = (CachedTable)memberwiseClone();

		if (tableWrapper != null)
			table.tableWrapper = tableWrapper.copy();

		// The cache is carried into the clone only while it still matches the revision. A stale
		// cache is dropped, so the clone rebuilds on first use.
		if (isCacheValid())
			table.setCachedWrapper(cachedWrapper.copy());
		else
			table.cachedWrapper = null;

		return table;
	}

	final NodeSequence buildTable()
	{
		// Only level 3 tables are converted. A missing table or any other level yields null.
		if (getTable() == null || getTable().getLevel() != 3)
			return null;

		if (isCacheValid())
			return cachedWrapper.getSequence();

		NodeSequence list = new NodeSequence(1);

		for (ContentItem item : getTable())
		{
			// Every item must be a StringListNode, or this cast throws.
			StringListNode rec = (StringListNode)item;

			StringBuilder sb = new StringBuilder();
			for (Object o : rec.getLines())
			{
				String line = (String)o;
				// CR LF goes only between lines, so lines "a" and "b" give "a", CR LF, "b". A
				// record with no lines gives an empty string.
				if (sb.length() > 0)
					TypeCast.append(sb, "\r\n");

				TypeCast.append(sb, line);
			}

			list.addNode(new StringValueNode(rec.getName(), sb.toString()));
		}

		setCachedWrapper(new ColorIndex(list));
		return list;
	}

	private boolean isCacheValid()
	{
		if (cachedWrapper != null && getTable() != null && cachedVersion == getTable().getRevision())
			return true;

		return false;
	}

	final NodeSequence getTable()
	{
		if (tableWrapper != null)
			return tableWrapper.getSequence();

		return null;
	}

	final void setTable(NodeSequence value)
	{
		setTableWrapper(value != null ? new ColorIndex(value) : null);
	}

	final ColorIndex getTableWrapper()
	{
		return tableWrapper;
	}

	final void setTableWrapper(ColorIndex value)
	{
		tableWrapper = value;
		cachedWrapper = null;
	}

	final void setCachedWrapper(ColorIndex value)
	{
		getTable();
		// A table must already be set because the revision is read from it; with no table this
		// throws.
		cachedVersion = getTable().getRevision();
		cachedWrapper = value;
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
