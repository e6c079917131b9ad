/*
 * Holds a RangeSettings collection, which the constructor sets to a new empty ItemCollection
 * through the private setter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;

class QueryCache {
	private ItemCollection<RangeSettings> cache;

	public QueryCache() {
		setCache(new ItemCollection<RangeSettings>());
	}

	private void setCache(ItemCollection<RangeSettings> value) {
		cache = value;
	}
}
