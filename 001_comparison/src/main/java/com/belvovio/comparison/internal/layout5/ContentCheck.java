/*
 * Decides whether an element counts as unchanged. The content tag property must be true, and an
 * element with no pending items then passes at once. Otherwise, every pending link is scanned, and
 * a flagged link or a link whose first node's parent matches the element's parent makes the result
 * false.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import java.util.Iterator;

final class ContentCheck
{
	public static boolean isUnchanged(ComparisonElement  l)
	{
		if (!l.getProperty(TypeTags.contentTag.getKey()).booleanValue())
		{
			return false;
		}
		if (!l.hasPendingItems())
		{
			return true;
		}
		Iterator<NodeLink> iterator = l.getPendingRange().getIterator();
		try
		{
			while (iterator.hasNext())
			{
				NodeLink link = iterator.next();
				if (link.isFlagged())
				{
					return false;
				}
				if (link.getFirst().getParent().matches(l.getParent()))
				{
					return false;
				}
			}
		}
		finally
		{
			// Closing in finally also covers the early returns from inside the loop.
			if (Iterables.isInstance(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).close();
			}
		}
		return true;
	}
}
