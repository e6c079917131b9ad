package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the vertical position of text in a main text document.
*/
public final class PageVerticalAlignment
{
	private PageVerticalAlignment()
	{
	}
}
