/*
 * Holds two maps from a StringPair to a bucket of ComparisonElement keyed by integer. Both start
 * empty, and the getters return the fields themselves, so callers fill and read the same maps.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;

final class ReferenceCaches
{
	private final CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> cellMap;
	private final CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> fallbackMap;

	ReferenceCaches()
	{
		cellMap = new CacheMap<>();
		fallbackMap = new CacheMap<>();
	}

	public final CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> getCellMap()
	{
		return cellMap;
	}

	public final CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> getFallbackMap()
	{
		return fallbackMap;
	}
}
