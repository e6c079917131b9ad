/*
 * Keeps a linked map in access order and evicts from the least recently used end once the map
 * reaches maxSize. Every removal is passed to the entryRemoved hook.
 */
package com.belvovio.comparison.internal.cache.collections;

import java.util.Map;

public class LruMap<K, V> extends LinkedMap<K, V> implements Cache<K, V> {

    private int maxSize = 1000;
    private float evictFraction = 0.01f;

    public LruMap() {
        super(null, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Evicts in a batch and returns false, so the caller does not also remove the eldest
        // entry.
        if (size() >= maxSize) {
            evictExcess();
        }
        return false;
    }

    @Override
    protected Map.Entry<K, V> removeEntry(Map.Entry<K, V> entry) {
        Map.Entry<K, V> result = super.removeEntry(entry);
        entryRemoved(entry);
        return result;
    }

    public void entryRemoved(Map.Entry<K, V> entry) {
    }


    public void evictExcess() {
        // For example, at size 1000 this removes 10 entries; at size 50, 0.5 rounds up to 1 by the
        // max.
        int excess = (int) Math.max(size() * evictFraction, 1);
        while (excess-- > 0)
            removeEntry(header.next);
    }
}
