/*
 * Abstract base cache that owns a private dictionary from integer keys to cache entries, created
 * empty for each instance.
 */
package com.belvovio.comparison.internal.cache;

import com.belvovio.comparison.internal.collections3.Dictionary2;

public abstract class CacheBase {
    /**
     * The cache
     */
    private Dictionary2<Integer, CacheEntry> cache = new Dictionary2<Integer, CacheEntry>();

}
