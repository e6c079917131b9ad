/*
 * Keeps one dictionary from integer keys to int arrays, either created empty or built by passing
 * another cache's dictionary to a new Dictionary2.
 */
package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * The Value cache.
 */
public class ValueCache {
    private final Dictionary2<Integer, int[]> cache;

    ValueCache() {
        this.cache = new Dictionary2<Integer, int[]>();
    }

    ValueCache(ValueCache valueCache) {
        this.cache = new Dictionary2<Integer, int[]>(valueCache.getCache());
    }

    /**
     * @return Cache.
     */
    final Dictionary2<Integer, int[]> getCache() {
        // Returns the held dictionary itself, so edits made through it change this cache.
        return this.cache;
    }
}
