package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the horizontal alignment of a page in HTML saved from a fixed-page document.
 */
public final class HtmlFixedPageHorizontalAlignment
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HtmlFixedPageHorizontalAlignment()
	{
	}
}
