/*
 * Holds an index with parallel arrays of item indices and transforms. The shorter constructors
 * wrap a single index or transform in a one-element array, and the arrays are stored and returned
 * without copying.
 */
package com.belvovio.comparison.internal.fields2;

class StyleSlots {
	private int index;
	private int[] indices;
	private Transform[] items;

	StyleSlots(int index, int itemIndex, Transform item) {
		this(index, new int[] { itemIndex }, new Transform[] { item });
	}

	StyleSlots(int index, int[] indices, Transform item) {
		this(index, indices, new Transform[] { item });
	}

	StyleSlots(int index, int[] indices, Transform[] items) {
		this.index = index;
		this.indices = indices;
		this.items = items;
	}

	final int getIndex() {
		return index;
	}

	final int[] getIndices() {
		return indices;
	}

	final Transform[] getItems() {
		return items;
	}
}
