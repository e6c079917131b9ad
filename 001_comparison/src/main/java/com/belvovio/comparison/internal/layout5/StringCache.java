/*
 * Creates an ItemCollection of strings when constructed and keeps it in a final field.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

final class StringCache
{
	private final ItemCollection<String> cache;

	StringCache()
	{
		cache = new ItemCollection<>();
	}
}
