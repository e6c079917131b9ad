/*
 * A mutable start and count pair that describes a slice of items. The one-argument constructor
 * uses Integer.MAX_VALUE as the count, meaning everything from start; the no-argument one also
 * uses start 0.
 */
package com.belvovio.comparison.internal.document.render;

class IndexRange
{
	private int start;
	private int count;

	public static IndexRange fromRange(PageRange2 range)
	{
		return new IndexRange(range.getStart(), range.getCount());
	}

	public IndexRange(int start, int count)
	{
		setStart(start);
		setCount(count);
	}

	public IndexRange(int start)
	{
		this(start, Integer.MAX_VALUE);
	}

	public IndexRange()
	{
		this(0);
	}

	public final int getStart()
	{
		return start;
	}

	public final void setStart(int value)
	{
		start = value;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}
}
