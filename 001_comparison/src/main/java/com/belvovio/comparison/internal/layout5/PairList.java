/*
 * An ordered list of LinkPair values plus a separate firstPoint DateTime. Each pair is rebuilt at
 * construction from copy() of its start and end, and a CloseableIterator is disposed in a finally
 * block. The first constructor takes firstPoint from the caller, and the second takes it from the
 * first pair's start. Positional reads return null for out-of-range indexes instead of throwing,
 * and set always throws UnsupportedOperationException. After construction, only setLastEnd and
 * setFirstPoint change the stored values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.NodeSequence;

import java.util.Comparator;
import java.util.Iterator;

public class PairList extends BaseList
{
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime firstPoint = new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
	private final com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemAccess<LinkPair> pairs = new
		com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<LinkPair>();

	PairList(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime firstPoint,
		Iterable<LinkPair> pairs)
	{
		Iterator<LinkPair> perator = pairs.iterator();
		try
		{
			while (perator.hasNext())
			{
				LinkPair p = perator.next();
				// Each pair is stored as a new LinkPair built from copies, not as the caller's
				// object.
				this.pairs.addItem(new LinkPair(p.getStart().copy(), p.getEnd().copy()));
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
		// firstPoint is set only after all pairs have been read, and the caller's value goes
		// through copy() both here and in setFirstPoint.
		setFirstPoint(firstPoint.copy());
	}

	PairList(NodeSequence<LinkPair> pairs)
	{
		int i = 0;
		Iterator<LinkPair> perator = pairs.getEnumerator();
		try
		{
			while (perator.hasNext())
			{
				LinkPair p = perator.next();
				// Only the first element, when i is 0, sets firstPoint. For an empty sequence,
				// firstPoint keeps the default DateTime from the field initializer.
				if (i == 0)
				{
					setFirstPoint(p.getStart().copy());
				}

				i++;
				this.pairs.addItem(new LinkPair(p.getStart().copy(), p.getEnd().copy()));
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
	}

	public final LinkPair getPair(int index)
	{
		// The bounds check turns negative or too-large indexes into null. Example: with 3 pairs,
		// getPair(3) and getPair(-1) both return null.
		if (index >= 0 && index < size())
		{
			return pairs.itemAt(index);
		}

		return null;
	}

	final void setLastEnd(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime
		value)
	{
		// An empty list ignores the call. Otherwise only the last pair's end is replaced, and its
		// start is left as it is.
		if (pairs.size() > 0)
		{
			pairs.itemAt(pairs.size() - 1).setEnd(value.copy());
		}
	}

	final com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime getFirstPoint()
	{
		return firstPoint.copy();
	}

	final void setFirstPoint(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime
		value)
	{
		this.firstPoint = value.copy();
	}

	LinkPair getPairValue(int index)
	{
		return getPair(index);
	}

	public final LinkPair replacePair(int index, LinkPair value)
	{
		throw new UnsupportedOperationException(
			StringDecoder.decode(new byte[]{}));
	}

	@Override
	public final int size()
	{
		return pairs.size();
	}

	/**
	 * Allocates a new array of size() on each call and fills it in index order through itemAt.
	 */
	public final LinkPair[] toPairArray()
	{
		LinkPair[] items = new LinkPair[pairs.size()];
		for (int i = 0; i < pairs.size(); i++)
		{
			items[i] = pairs.itemAt(i);
		}

		return items;
	}

	@Override
	public void sort(Comparator cmp)
	{
		super.sort(cmp);
	}

	/**
	 * Positional reads from the base go through getPair, so an out-of-range index gives null.
	 */
	@Override
	Object getValueAt(int i)
	{
		return getPairValue(i);
	}

	/**
	 * Delegates to replacePair, which throws unconditionally, so elements cannot be replaced by
	 * position.
	 */
	@Override
	public Object set(int i, Object o)
	{
		return replacePair(i, (LinkPair)o);
	}
	@Override
	public Object get(int i)
	{
		return getPair(i);
	}

	@Override
	public Object[] toArray()
	{
		return toPairArray();
	}
}
