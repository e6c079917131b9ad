/*
 * Two-level map from an entry id to an inner map of KernEntry objects keyed by entry.key.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.pd.e.util.ValueList;

class KernEntryMap extends ValueList {
	public void addEntry(int entryId, KernEntry entry) {
		// The inner map is created on the first use of an id.
		if (!super.containsKey(entryId)) {
			super.set_Item(entryId, new ValueList());
		}

		ValueList entryMap = ((ValueList) super.get_Item(entryId));

		// The first entry per key wins; later duplicates are ignored.
		if (!entryMap.containsKey(entry.key)) {
			entryMap.addItem(entry.key, entry);
		}
	}
}
