/*
 * Holds a DefaultOptions, a KeySet and an ItemCollection of CellKey, each created with the holder
 * and final.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

class ContextHolder {
	private final DefaultOptions names = new DefaultOptions();
	private final KeySet keys = new KeySet();
	private final ItemCollection<CellKey> entries = new ItemCollection<CellKey>();
}
