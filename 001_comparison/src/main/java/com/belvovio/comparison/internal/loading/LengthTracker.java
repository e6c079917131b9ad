/*
 * Adds each length to a running total and records one name and length entry per call. The entry
 * list is created on the first addEntry.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.nodes.DocumentNode;

/**
 * Handles the total length tracking operations
 */
public class LengthTracker {
	private int totalLength = 0;
	private ItemList<LengthEntry> lengthEntries = null;

	/**
	 * Adds the length to the total and records an entry for the node
	 *
	 * @param node   The input node
	 * @param length The length is being adjusted
	 */
	public final void addEntry(DocumentNode node, int length) {
		// Plain int addition, so negative lengths lower the total and a sum past Integer.MAX_VALUE
		// wraps around.
		totalLength += length;
		if (lengthEntries == null) {
			lengthEntries = new ItemList<>();
		}
		lengthEntries.addItem(new LengthEntry(node.getNodeName(), length));
	}
}
