/*
 * Owns one collection of byte arrays, created empty when the holder is constructed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;

final class ByteCacheHolder {
	private final ItemCollection<byte[]> bytesCache;

	public ByteCacheHolder() {
		bytesCache = new ItemCollection<byte[]>();
	}
}
