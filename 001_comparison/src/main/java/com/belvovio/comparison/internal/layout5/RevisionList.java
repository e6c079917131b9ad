/*
 * Keeps one index's revisions as a ListMap from start time to Revision. It can reset the style of
 * every revision and return the first entry in the map's order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.collections.ListEntry;
import com.belvovio.comparison.internal.core.model.layout.base.collections.ListMap;

import java.util.Date;
import java.util.Iterator;

public class RevisionList extends ListMap<Date, Revision> {

	/**
	 * Sets each revision's style to 6 through resetStyle, so nothing is written to storage.
	 */
	final void resetStyles() {

		Iterator<ListEntry<Date, Revision>> iterator = iterator();
		while (iterator.hasNext()) {
			ListEntry<Date, Revision> entry = iterator.next();
			(entry.getValue()).resetStyle();
		}
	}

	/**
	 * Returns null for an empty list. The cursor is closed in the finally block on both return
	 * paths.
	 */
	final Revision getFirst() {
		ListMap<Date, Revision>.Cursor cursor = entries().cursor();
		try {
			if (!cursor.hasNext()) {
				return null;
			}

			return cursor.current().getValue();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
}
