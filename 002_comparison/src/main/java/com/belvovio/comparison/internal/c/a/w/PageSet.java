package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents a set of pages of a document.
*/
public final class PageSet
{
	/**
	 * Gets a page set that includes all pages of a document.
	*/
	public static PageSet getAll()
	{
		// The upper bound of Integer.MAX_VALUE stands for "to the end" and is clamped to the real
		// page count when the range is resolved.
		return new PageSet(0, new PageRange(0, Integer.MAX_VALUE));
	}

	/**
	 * Initializes a new instance of the PageSet class.
	 * 
	 * @param page Index of the page to include in the set.
	*/
	public PageSet(int page)
	{
		// A single page gets its own implementation rather than a one-page range.
		impl = new SinglePageSet(page);
	}

	/**
	 * Initializes a new instance of the PageSet class.
	 * 
	 * @param ranges One or more ranges of pages to include in the set.
	*/
	public PageSet(PageRange... ranges)
	{
		this(0, ranges);
	}

	/**
	 * The public constructors always pass a parity of 0.
	 */
	private PageSet(int parity, PageRange... ranges)
	{
		this.impl = new PageRangeSet(parity, ranges);
	}

	final PageSetImpl getImpl()
	{
		return this.impl;
	}
	/**
	 * Created once by whichever constructor runs, and never replaced afterwards.
	 */
	private PageSetImpl impl;
}
