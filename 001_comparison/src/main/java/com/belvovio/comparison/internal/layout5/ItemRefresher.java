/*
 * Passes each text run of a supplied sequence to SolverUtils.processWith unless its processed
 * property is already set, disposing the iterator afterwards when it holds resources.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;
import com.belvovio.comparison.internal.core.layout.text.base.runtime.Iterables;

final class ItemRefresher
{
	private final Iterable<TextRun> items;

	public ItemRefresher(Iterable<TextRun> items)
	{
		this.items = items;
	}

	/**
	 * Makes one full pass over the items per call, with a fresh iterator each time.
	 */
	public final void refresh()
	{
		refreshItems();
	}

	private void refreshItems()
	{
		Iterator iterator = this.items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextRun p = (TextRun) iterator.next();
				// Runs whose processed property is set are skipped, so only unflagged runs reach
				// processWith.
				if (p.getProperty(PropertyNames.IS_PROCESSED.getKey()).isSet())
				{
					continue;
				}

				SolverUtils.processWith(p, false);
			}
		}
		finally
		{
			// Release the iterator when it holds resources
			if (Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}
	}
}
