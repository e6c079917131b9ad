package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides data for the PageSavingCallback event.
*/
public class PageSavingArgs
{
	/**
	 * Gets or sets the name of the file that the next page will be saved to.
	*/
	public String getPageFileName()
	{
		return pageFileName;
	}
	public void setPageFileName(String value)
	{
		pageFileName = value;
	}
	private String pageFileName;

	final void setPageIndex(int value)
	{
		pageIndex = value;
	}
	private int pageIndex;

	/**
	 * The stream goes out together with its ownership flag; pageStream is null whenever hasStream
	 * returns false.
	 */
	final StreamPair toStreamPair()
	{
		return new StreamPair(pageStream, ownsStream);
	}
	private com.belvovio.comparison.internal.c.a.w.internal.DataStream pageStream;
	private boolean ownsStream;

	final boolean hasStream()
	{
		return pageStream != null;
	}
}
