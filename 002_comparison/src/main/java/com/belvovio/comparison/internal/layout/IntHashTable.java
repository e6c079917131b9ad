/*
 * Maps int keys to int values using chained buckets, where each key is its own hash. get returns 0
 * for a key that is absent, so a stored 0 cannot be told apart from a missing key. Writing to an
 * existing key replaces its value, and a new key grows the table once the count reaches the
 * threshold.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.base.pd.system.runtime.core.ArrayHelper;

/**
 * Hash table mapping int keys to int values
 */
final class IntHashTable {
    private Entry[] buckets;
    private float loadFactor = 0.75f;
    private int threshold;
    private int count;

    /**
     * The table always starts with 101 buckets and a threshold of 75, whatever arguments are
     * passed.
     */
    private IntHashTable(int initialCapacity, float load) {
        this.buckets = new Entry[101];
        this.threshold = 75;
    }

    IntHashTable() {
        this(101, 0.75f);
    }

    final int get(int key) {
        Entry[] bucketEntries = this.buckets;
        int hash = key;
        // The sign bit is masked off so negative keys land in range. For example, -5 becomes
        // 2147483643, and 2147483643 % 101 = 29.
        for (Entry entry = bucketEntries[(key & Integer.MAX_VALUE) % ArrayHelper.wrap(bucketEntries).size()]; entry != null; entry = entry.next) {
            if (entry.hash == hash && entry.key == key) {
                return entry.value;
            }
        }

        return 0;
    }

    final void put(int key, int value) {
        Entry[] bucketEntries = this.buckets;
        int hash = key;
        int index = (key & Integer.MAX_VALUE) % ArrayHelper.wrap(bucketEntries).size();
        Entry prevEntry = bucketEntries[index];

        for (; prevEntry != null; prevEntry = prevEntry.next) {
            if (prevEntry.hash == hash && prevEntry.key == key) {
                int previousValue = prevEntry.value;
                prevEntry.value = value;
                return;
            }
        }

        // Growth is checked before a new key is inserted. The capacity doubles plus one, for
        // example 101 to 203, and the threshold becomes (int)(203 × 0.75) = 152.
        if (this.count >= this.threshold) {
            Entry[] entries = this.buckets;
            int oldCapacity = ArrayHelper.wrap(this.buckets).size();
            Entry[] entry = new Entry[(oldCapacity << 1) + 1];
            this.threshold = (int) ((float) entry.length * this.loadFactor);
            this.buckets = entry;

            while (oldCapacity-- > 0) {
                prevEntry = entries[oldCapacity];

                while (prevEntry != null) {
                    Entry movedEntry = prevEntry;
                    prevEntry = prevEntry.next;
                    int newIndex = (movedEntry.hash & Integer.MAX_VALUE) % entry.length;
                    movedEntry.next = entry[newIndex];
                    entry[newIndex] = movedEntry;
                }
            }

            // The bucketEntries and index locals still point at the old array, so the put is
            // retried to hash into the new one.
            this.put(key, value);
            return;
        }

        Entry newEntry = new Entry();
        newEntry.hash = hash;
        newEntry.key = key;
        newEntry.value = value;
        newEntry.next = bucketEntries[index];
        bucketEntries[index] = newEntry;
        ++this.count;
    }

    static final class Entry {
        int hash;
        int key;
        int value;
        Entry next;
    }
}
