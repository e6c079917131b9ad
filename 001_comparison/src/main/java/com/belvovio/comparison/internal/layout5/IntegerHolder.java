/*
 * Wraps an ItemCollection of Integer, which the constructor sets to a new empty collection through
 * a private setter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

final class IntegerHolder {

	private ItemCollection<Integer> values;
	private void setValues(ItemCollection<Integer> value) {
		this.values = value;
	}

	public IntegerHolder() {
		this.setValues(new ItemCollection<Integer>());
	}
}
