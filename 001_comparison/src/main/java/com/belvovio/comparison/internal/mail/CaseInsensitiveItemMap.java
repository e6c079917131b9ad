/*
 * Holds CacheItem values in a concurrent map with case-insensitive keys and exposes them through a
 * resettable iterator over the values. Keys that differ only in case address the same entry, and
 * iteration follows case-insensitive key order.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.mail.system.collections.ResettableIterator;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class CaseInsensitiveItemMap implements ICollection<CacheItem> {

    /**
     * ConcurrentSkipListMap iterators are weakly consistent: they never throw
     * ConcurrentModificationException and may or may not show changes made during iteration.
     */
    private final Map<String, CacheItem> items = new ConcurrentSkipListMap<String, CacheItem>(String.CASE_INSENSITIVE_ORDER);
    private final CollectionHolder owner;

    public CaseInsensitiveItemMap(CollectionHolder owner) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object getSyncRoot() {
        return null;
    }

    @Override
    public void copyTo(ArrayUtils destination, int offset) {
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    class MapValueIterator implements ResettableIterator {

        private Iterator<CacheItem> valueIterator;

        public MapValueIterator() {
            valueIterator = items.values().iterator();
        }

        @Override
        public boolean hasNext() {
            return valueIterator.hasNext();
        }

        public CacheItem nextItem() {
            return valueIterator.next();
        }

        /**
         * Reset builds a fresh values iterator, so a second pass sees the map's current contents.
         */
        @Override
        public void reset() {
            valueIterator = items.values().iterator();
        }

        @Override
        public Object next() {
            return nextItem();
        }

        /**
         * Removes the entry of the last returned value from the backing map.
         */
        @Override
        public void remove() {
            valueIterator.remove();
        }
    }

    @Override
    public ResettableIterator<CacheItem> iterator() {
        return new MapValueIterator();
    }

}
