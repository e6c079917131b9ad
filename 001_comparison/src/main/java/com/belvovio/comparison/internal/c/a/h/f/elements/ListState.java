/*
 * Mutable list-rendering state that ParseContext keeps on its root: pending item text builders,
 * pending groups of such item lists, and flags for an open list and an open item.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.util.collections.ElementList;

public class ListState {
	public ElementList<CssStringBuilder> pendingItems = new ElementList();
	public ElementList<ElementList<CssStringBuilder>> pendingGroups = new ElementList();
	private boolean listOpen;
	private boolean itemOpen;

	public boolean isListOpen() {
		return this.listOpen;
	}

	public void setListOpen(boolean value) {
		this.listOpen = value;
	}

	public boolean isItemOpen() {
		return this.itemOpen;
	}

	public void setItemOpen(boolean value) {
		this.itemOpen = value;
	}

	/**
	 * Returns the object to its initial state, with both collections emptied and both flags false.
	 */
	public void reset() {
		this.pendingItems.clear();
		this.pendingGroups.clear();
		this.setItemOpen(false);
		this.setListOpen(false);
	}
}
