/*
 * Keeps each value in an entry stamped with the time it was created or last set, and drops entries
 * once more than expirationMillis has passed since that stamp. Lookups check only the requested
 * entry, while size, containsKey, put and the view methods first call expireIfNeeded. That method
 * compares the clock with nextExpiry and, when it has passed, walks every entry with an iterator
 * that removes expired ones as it goes and records the earliest remaining expiry. Each removal of
 * an expired entry, by get or by an iterator, is reported through onEntryExpired.
 */
package com.belvovio.comparison.internal.cache.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map whose entries expire after a period of time since they were last set.
 * Expired entries are dropped when they are looked up or iterated over.
 */
public class ExpiringMap<K, V> extends BaseMap<K, V> implements Cache<K, V>, Serializable, Cloneable {
    /**
     * Lifetime in milliseconds, counted from creation or the last setValue; an entry set at time
     * 1000 has expiry time 61000 and counts as expired from 61001 on.
     */
    protected long expirationMillis = 60000;
    /**
     * Earliest expiry time known to be pending. It starts at 0, so the first expireIfNeeded call
     * always scans. It can be earlier than any live entry's expiry, which only causes an extra
     * scan that then corrects it.
     */
    private volatile long nextExpiry;


    public int size() {
        expireIfNeeded();
        return map.size();
    }


    public boolean isEmpty() {
        return size() <= 0;
    }


    public boolean containsKey(Object key) {
        expireIfNeeded();
        return map.containsKey(key);
    }


    /**
     * Only this entry is checked against the clock; no full scan runs here.
     */
    public V get(Object key) {
        ExpiringEntry<K, V> entry = (ExpiringEntry<K, V>) map.get(key);

        if (entry == null) {
            return null;
        } else if (entry.isExpired()) {
            map.remove(key);
            onEntryExpired(entry);
            return null;
        }
        return (V) entry.getValue();
    }


    public V put(K key, V value) {
        ExpiringEntry<K, V> e = (ExpiringEntry<K, V>) map.get(key);
        V oldValue = null;
        if (e == null) {
            e = newEntry(key, value);
            map.put(key, e);
        } else {
            oldValue = e.value;
            e.setValue(value);
            e.recordAccess(this);
        }
        // Lowering the shared bound under the lock makes sure a later scan fires once this entry
        // can expire. This matters most after an empty-map scan, which left it at Long.MAX_VALUE.
        synchronized (this) {
            if (e.expiryTime() < nextExpiry) nextExpiry = e.expiryTime();
        }
        expireIfNeeded();
        modCount++;
        return oldValue;
    }


    public V remove(Object key) {
        ExpiringEntry<K, V> entry = (ExpiringEntry<K, V>) map.remove(key);
        return entry != null ? (V) entry.getValue() : null;
    }


    public void clear() {
        map.clear();
        init();
    }


    ExpiringEntry<K, V> newEntry(K key, V value) {
        return new ExpiringEntry<K, V>(key, value);
    }


    /**
     * An unlocked volatile read lets most calls skip the synchronized scan.
     */
    protected void expireIfNeeded() {
        long now = System.currentTimeMillis();
        if (now > nextExpiry)
            expireEntries(now);
    }


    /**
     * The check is repeated under the lock so that threads queued behind a finished scan do not
     * rescan. The scan does not remove entries itself: the EntryIterator's hasNext drops expired
     * ones, so the minimum is taken over survivors only. An empty map leaves nextExpiry at
     * Long.MAX_VALUE.
     */
    private synchronized void expireEntries(long now) {
        if (now > nextExpiry) {
            long minExp = Long.MAX_VALUE;
            nextExpiry = minExp;
            for (Iterator it = new EntryIterator(); it.hasNext(); ) {
                ExpiringEntry<K, V> e = (ExpiringEntry<K, V>) it.next();
                long ee = e.expiryTime();
                if (ee < minExp) minExp = ee;
            }
            nextExpiry = minExp;
        }
    }


    public Collection<V> values() {
        expireIfNeeded();
        return super.values();
    }

    public Set<Entry<K, V>> entrySet() {
        expireIfNeeded();
        return super.entrySet();
    }

    public Set<K> keySet() {
        expireIfNeeded();
        return super.keySet();
    }

    protected Iterator<K> keyIterator() {
        return new KeyIterator();
    }

    protected Iterator<V> valueIterator() {
        return new ValueIterator();
    }

    protected Iterator<Entry<K, V>> entryIterator() {
        return new EntryIterator();
    }


    /**
     * Hook with an empty body, called after an expired entry has been removed by get or by an
     * iterator.
     */
    public void onEntryExpired(Entry entry) {
    }

    private class ExpiringEntry<K, V> extends BaseEntry<K, V> {
        private long lastAccessed;


        ExpiringEntry(K key, V value) {
            super(key, value);
            this.lastAccessed = System.currentTimeMillis();
        }

        public V setValue(V newValue) {
            this.lastAccessed = System.currentTimeMillis();
            return super.setValue(newValue);
        }


        final boolean isExpired() {
            return isExpiredAt(System.currentTimeMillis());
        }


        final boolean isExpiredAt(long time) {
            return time > expiryTime();
        }


        final long expiryTime() {
            return lastAccessed + expirationMillis;
        }
    }

    private abstract class ExpiringIterator<E> implements Iterator<E> {

        Iterator<Entry<K, Entry<K, V>>> backingIterator = map.entrySet().iterator();
        BaseEntry<K, V> pendingEntry;

        /**
         * Fixed at creation, so every entry in one pass is judged against the same instant.
         */
        long iterationTime = System.currentTimeMillis();

        public void remove() {
            pendingEntry = null;
            backingIterator.remove();
        }


        /**
         * Expired entries met here are removed from the backing map and reported, so callers only
         * ever see live entries. The loop stops at the first live one and holds it in pendingEntry
         * until fetchNext takes it.
         */
        public boolean hasNext() {

            if (pendingEntry != null)
                return true;

            while (pendingEntry == null && backingIterator.hasNext()) {
                ExpiringEntry<K, V> e = (ExpiringEntry<K, V>) backingIterator.next().getValue();
                if (e.isExpiredAt(iterationTime)) {
                    backingIterator.remove();
                    ExpiringMap.this.onEntryExpired(e);
                } else {
                    pendingEntry = e;
                    return true;
                }
            }
            return false;
        }


        BaseEntry<K, V> fetchNext() {
            if (!hasNext())
                throw new NoSuchElementException();
            BaseEntry<K, V> result = pendingEntry;
            pendingEntry = null;
            return result;
        }
    }

    private class KeyIterator extends ExpiringIterator<K> {
        public K next() {
            return fetchNext().key;
        }
    }

    private class ValueIterator extends ExpiringIterator<V> {
        public V next() {
            return fetchNext().value;
        }
    }

    private class EntryIterator extends ExpiringIterator<Entry<K, V>> {
        public Entry<K, V> nextEntry() {
            return fetchNext();
        }

        @Override
        public Entry<K, V> next() {
            return nextEntry();
        }
    }
}
