/*
 * Picks, from a sequence of NodeLink values, the one whose second element has the latest dateTag36
 * date other than NULL_DATE, or null if none qualifies. The iterator is disposed in the finally
 * block when it is Disposable, even if a comparison throws.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;

import java.util.Iterator;

class BestCandidateSelector
{
	static NodeLink selectBest(final NodeSequence<NodeLink> nodes)
	{
		NodeLink nearest = null;
		Iterator iterator = nodes.entries();
		try
		{
			while (iterator.hasNext())
			{
				final NodeLink node = (NodeLink) iterator.next();
				// The first node seeds the pick so that later nodes have something to compare
				// against.
				if (nearest == null)
				{
					nearest = node;
				}
				// Replaces the pick only on a strictly later, non-NULL_DATE date, so on ties the
				// earlier node in iteration order wins.
				if (com.belvovio.comparison.internal.layout5.runtime.system.DateTime.lessThan(nearest.getSecond().getDateAs(com.belvovio.comparison.internal.layout5.runtime.system.DateTime.class, TypeTags.dateTag36.copy()),
						node.getSecond().getDateAs(com.belvovio.comparison.internal.layout5.runtime.system.DateTime.class, TypeTags.dateTag36.copy())) && com.belvovio.comparison.internal.layout5.runtime.system.DateTime.notEquals(node.getSecond().getDateAs(com.belvovio.comparison.internal.layout5.runtime.system.DateTime.class, TypeTags.dateTag36.copy()), com.belvovio.comparison.internal.layout5.runtime.system.DateTime.NULL_DATE))
				{
					nearest = node;
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.layout5.runtime.interop.Operators.isInstance(iterator, com.belvovio.comparison.internal.layout5.runtime.system.Disposable.class))
			{
				((com.belvovio.comparison.internal.layout5.runtime.system.Disposable) iterator).dispose();
			}
		}
		// A NULL_DATE seed that no node replaced is rejected here, and an empty sequence also
		// returns null.
		if (nearest != null && com.belvovio.comparison.internal.layout5.runtime.system.DateTime.notEquals(nearest.getSecond().getDateAs(com.belvovio.comparison.internal.layout5.runtime.system.DateTime.class, TypeTags.dateTag36.copy()), com.belvovio.comparison.internal.layout5.runtime.system.DateTime.NULL_DATE))
		{
			return nearest;
		}
		return null;
	}
}
