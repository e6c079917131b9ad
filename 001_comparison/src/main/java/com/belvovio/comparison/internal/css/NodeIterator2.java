/*
 * Iterates a node list while lazily adding a start marker at the front of the items and an end
 * marker at the back. Each marker is created once and then reused.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListEndItem;
import com.belvovio.comparison.internal.css.internal.ListItem;
import com.belvovio.comparison.internal.css.internal.ListStartItem;
import com.belvovio.comparison.internal.css.internal.NodeList;

final class NodeIterator2 extends NodeIteratorBase
{
	public NodeIterator2(NodeCollection collection, NodeList iterableList)
	{
		super(collection, iterableList);
	}

	private ListStartItem listStart;
	private ListEndItem listEnd;

	@Override
	final protected ListItem computeNext(NodeCursor iterator) throws Exception
	{
		// Pending items come first; otherwise the cursor's position picks the start marker or the
		// end marker.
		if (pendingItems.size() > 0)
			return pendingItems.peek();
		else if (iterator.isAtStart())
			return getStartItem();
		else
			return getEndItem();
	}

	@Override
	public final ListItem getNextItem()
	{
		return getEndItem();
	}

	@Override
	protected final boolean isFinished(NodeCursor iterator) throws Exception
	{
		// Finished when the cursor is at a boundary, or when its next item differs from the one at
		// the start cursor.
		return !(!isBoundary(iterator) && computeNext(iterator) == computeNext(this.startCursor));
	}

	private ListItem getStartItem()
	{
		if (this.listStart == null)
		{
			this.listStart = new ListStartItem();
			this.items.insert(0, this.listStart);
		}
		return this.listStart;
	}

	private ListItem getEndItem()
	{
		if (this.listEnd == null)
		{
			this.listEnd = new ListEndItem();
			this.items.add(this.listEnd);
		}
		return this.listEnd;
	}
}
