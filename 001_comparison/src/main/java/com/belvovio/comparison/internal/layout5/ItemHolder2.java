/*
 * Holds a collection of integer items, which the private constructor creates empty and stores
 * through a private setter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout5.base.collections.ItemCollection;

public abstract class ItemHolder2 {
	private ItemCollection<Integer> items;

	private ItemHolder2() {
		this.setItems(new ItemCollection<Integer>());
	}

	private void setItems(ItemCollection<Integer> items) {
		this.items = items;
	}
}
