/*
 * A collection of RowFormat entries kept in a CacheBucket, each stored under the entry's own
 * integer key. addRow gives rows with a negative key a new key one above the largest current key
 * before storing them. Iteration walks a new ItemCollection that copyRows fills from the entries
 * at the time of the call.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.AbstractCollection;
import java.util.Iterator;

public class RowCollection extends AbstractCollection
{
	private final com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.CacheBucket<Integer, RowFormat>
		entries = new com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.CacheBucket<Integer, RowFormat>();

	RowCollection()
	{
	}

	public final boolean addRow(RowFormat entry)
	{
		if (entry == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(
				StringDecoder.decode(new byte[]{}));
		}
		// A RowFormat from the no-argument constructor starts with key -1 and lands here. Example:
		// with keys 3 and 7 present, the new key is 8; in an empty collection getMaxKey gives 0,
		// so the new key is 1.
		if (entry.getKey() < 0)
		{
			entry.setKey(getMaxKey() + 1);
		}

		entries.set_Item(entry.getKey(), entry);
		// Returns whether the key is present after the store, not whether anything changed.
		return entries.containsKey(entry.getKey());
	}

	public final void clear()
	{
		entries.clear();
	}

	final int getMaxKey()
	{
		// Starting at 0 keeps the result from dropping below 0, so automatic keys begin at 1.
		int max = 0;
		Iterator perator = entries.getEnumerator();
		try
		{
			while (perator.hasNext())
			{
				com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.KeyValueEntry entry =
					(com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.KeyValueEntry)perator.next();
				// Reads the key from the stored RowFormat value, not from the bucket's own key.
				max = com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.
					Formatter2.max(max, ((RowFormat)entry.getValue()).getKey());
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.isType(perator, com.belvovio
				.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator)
					perator).dispose();
			}
		}

		return max;
	}

	/**
	 * Each call copies the rows first, so every iterator gets its own ItemCollection.
	 */
	public final Iterator<RowFormat> iterator()
	{
		return copyRows().createIterator();
	}

	public final int size()
	{
		return entries.size();
	}

	com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<RowFormat> copyRows()
	{
		com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<RowFormat> rows = new
			com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<RowFormat>
			(entries.size() + 1);
		Iterator perator = entries.getEnumerator();
		try
		{
			while (perator.hasNext())
			{
				rows.addItem((RowFormat)((com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.KeyValueEntry)
					perator.next()).getValue());
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.isType(perator, com.belvovio
				.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.CloseableIterator)
					perator).dispose();
			}
		}

		return rows;
	}

	@Override
	public boolean add(Object o)
	{
		// A non-RowFormat argument throws ClassCastException, while null reaches the null check in
		// addRow.
		return addRow((RowFormat)o);
	}
}
