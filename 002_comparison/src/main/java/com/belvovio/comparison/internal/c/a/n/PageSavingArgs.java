/*
 * Carries the resource-saving data for one page, plus the page index copied from the info object
 * after the base constructor has set the document and file name.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.html.PageSavingInfo;

/*
 * Provides data for events related processing pages.
 */
public class PageSavingArgs extends ResourceSavingArgs
{
	final void setPageIndex(int value)
	{
		pageIndex = value;
	}

	private int pageIndex;

	PageSavingArgs(Document document, PageSavingInfo src)
	{
		super(document, src);
		setPageIndex(src.getPageIndex());
	}
}
