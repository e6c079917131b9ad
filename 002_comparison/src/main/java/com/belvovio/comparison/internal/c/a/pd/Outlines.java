package com.belvovio.comparison.internal.c.a.pd;

/**
 * Contains a collection of bookmarks for a PDF document.
 */
public abstract class Outlines implements Iterable<OutlineItemCollection> {
	/**
	 * Updates the count of the outlines.
	 */
	abstract void updateCount();
}
