package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines how bookmarks in headers and footers are exported.
 */
public final class HeaderFooterBookmarksExportMode
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HeaderFooterBookmarksExportMode()
	{
	}
}
