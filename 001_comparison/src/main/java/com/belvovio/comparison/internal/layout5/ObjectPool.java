/*
 * Holds an ElementBase plus a pending list and an integer cache; the private constructor creates
 * only the list and the cache.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.core.ItemList;

final class ObjectPool {
    private ObjectPool() {
        this.pending = new ItemList<Integer>();
        this.cache = new CacheMap<Integer, Integer>();
    }


    /**
     * Reports the element base's type code as the count.
     */
    public final int getCount() {
        return elementBase.getTypeCode();
    }

    private ElementBase elementBase;
    private ItemList<Integer> pending;

    private CacheMap<Integer, Integer> cache;
}
