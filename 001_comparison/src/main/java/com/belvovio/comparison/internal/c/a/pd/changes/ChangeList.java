/*
 * Holds a list of change entries, created empty by the constructor, together with a one-slot
 * marker array and an enabled flag.
 */
package com.belvovio.comparison.internal.c.a.pd.changes;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.options.changes.entries.ChangeEntry;

public final class ChangeList extends ByteStreamWrapper
{
	private final ItemList<ChangeEntry> changes;
	private Integer[] markers = new Integer[1];
	/**
	 * Starts true, so a new list is enabled by default.
	 */
	private boolean enabled = true;

	public ChangeList()
	{
		changes = new ItemList<ChangeEntry>();
	}
}
