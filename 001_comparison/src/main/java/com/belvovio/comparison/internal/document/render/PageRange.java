package com.belvovio.comparison.internal.document.render;

/**
 * Special version of the <see cref="PageRange2"/> class that also keeps start and end indices.
 *
 */
class PageRange extends PageRange2
{
	private final int startIndex;
	private final int endIndex;

	/**
	 * Start and count come from the options' page index and page count. The start and end indices
	 * come from the caller.
	 */
	public static PageRange create(ImageSaveOptions options, int start, int end)
	{
		return new PageRange(options.getPageIndex(), options.getPageCount(), start, end);
	}

	/** 
	 Initializes an instance of the <see cref="PageRange"/> class with specified settings.
	 
	 @param start Index of the page to start from.
	 @param count Number of pages.
	 @param startIndex Start index.
	 @param endIndex End index.
	
	*/
	public PageRange(int start, int count, int startIndex, int endIndex)
	{
		setStart(start);
		setCount(count);
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	/**
	 * ItemLayoutProcessor builds pages at or beyond this index as filtered.
	 */
	public final int getStartIndex()
	{
		return startIndex;
	}
}
