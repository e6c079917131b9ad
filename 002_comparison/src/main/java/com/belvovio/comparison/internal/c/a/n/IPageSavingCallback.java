package com.belvovio.comparison.internal.c.a.n;

/**
 * Provides a notification that an html page is ready.
 */
public interface IPageSavingCallback {
	/**
	 * Reaches the HTML writer through HtmlSaveOptions, whose callback starts as null.
	 */
	void pageSaving(PageSavingArgs args);
}
