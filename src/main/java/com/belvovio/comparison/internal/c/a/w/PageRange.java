package com.belvovio.comparison.internal.c.a.w;

/**
 * A range of pages.
*/
public final class PageRange
{
	private int first;
	private int last;

	/**
	 * Initializes a new instance of the PageRange class.
	 * 
	 * @param from Index of the first page in range.
	 * @param to Index of the last page in range.
	*/
	public PageRange(int from, int to)
	{
		// Zero is accepted as a first index.
		if (from < 0)
		{
			throw new IllegalArgumentException("Page index must be positive.\r\nParameter name: " + "from");
		}

		// A single-page range has from equal to to.
		if (to < from)
		{
			throw new IllegalArgumentException("Index of the last page in range must not be less than the index of the first page.\r\nParameter name: " + "to");
		}

		this.first = from;
		this.last = to;
	}

	final int getFirst()
	{
		return this.first;
	}

	final int getLast()
	{
		return this.last;
	}

	/**
	 * Clamps the range to a document of pageCount pages; pageCount must be between 1 and
	 * Integer.MAX_VALUE - 1.
	 */
	final PageRange resolveAgainst(int pageCount)
	{
		if (pageCount <= 0 || pageCount == Integer.MAX_VALUE)
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + "documentPageCount");
		}

		int pc = pageCount - 1;
		int lower = this.first;
		int upper = this.last;
		// A first index of Integer.MAX_VALUE stands for the last page, e.g. index 4 for 5 pages.
		if (lower == Integer.MAX_VALUE)
		{
			lower = pc;
		}
		// The last index is cut down to the last page, so (2, Integer.MAX_VALUE) against 5 pages
		// gives (2, 4).
		if (upper > pc)
		{
			upper = pc;
		}
		// Checked after clamping, so a first index beyond the document fails even though the last
		// index was cut down.
		if (lower > pc)
		{
			throw new IllegalStateException("Index of the first page in range must be less than document page count.");
		}
		if (upper < lower)
		{
			throw new IllegalStateException("Index of the last page in range must not be less than the index of the first page.");
		}

		return new PageRange(lower, upper);
	}
}
