package com.belvovio.comparison.internal.css;

public class PageEntry {
	private Document2 document;
	private PageLayoutInfo layout;
	private int index;

	/**
	 * Keeps the owning document, the layout and the index given here.
	 */
	PageEntry(Document2 document, PageFrame frame, PageLayoutInfo layout, int index) {
		this.document = document;
		this.layout = layout;
		this.index = index;
	}

	/**
	 * Returns the index of the page.
	 */
	public int getIndex() {
		return index;
	}

}
