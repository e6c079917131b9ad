/*
 * Keeps a list of string-keyed int values and finds keys by scanning that list. A key matches an
 * entry when the hash code of its StringUtil.normalizeKey form equals the entry's cached hash, so
 * keys that normalize alike share one entry. add appends without looking for a match, while
 * setValue updates the first matching entry or appends when none matches. The enumeration, copy,
 * size and sync members pass straight through to the underlying list.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.lib.shared.collections.ItemIterator;
import com.belvovio.comparison.internal.core.lib.shared.collections.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.lib.shared.collections.SetFontNameOp;
import com.belvovio.comparison.internal.core.lib.shared.platform.runtime.BitOps;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.Disposable;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.StringUtil;

import java.util.Iterator;

public class PdfResourceCache implements SetFontFamilyOp {
    /**
     * Key and value pair whose identity is the hash of its normalized key.
     */
    private static class Entry {
        private int value;
        private final String key;
        /**
         * -1 marks the hash as not yet computed; a normalized key whose hash really is -1 is
         * recomputed on every call.
         */
        private int cachedHash = -1;

        public Entry(String key, int value) {
            setValue(value);
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        public final int getValue() {
            return value;
        }

        public final void setValue(int value) {
            this.value = value;
        }

        // Keys are compared by the hash of their normalized form
        public final boolean matchesKey(String key) {
            // Only hash codes are compared, so two different normalized keys that share a hash
            // code count as a match.
            return hashCode() == StringUtil.normalizeKey(key).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            Entry item = BitOps.cast(obj, Entry.class);
            if (ObjectUtils.referenceEquals(null, item))
                return false;

            if (ObjectUtils.referenceEquals(this, item))
                return true;

            // Equality follows hashCode alone, which keeps equals consistent with hashCode.
            return hashCode() == item.hashCode();
        }

        @Override
        public int hashCode() {
            if (cachedHash == -1) {
                cachedHash = StringUtil.normalizeKey(getKey()).hashCode();
            }
            return cachedHash;
        }
    }

    private SetFontNameOp items;

    public PdfResourceCache() {
        items = new SetFontNameOp();
    }

    /**
     * No duplicate check: a second entry for a matching key is never returned by lookups, because
     * findEntry stops at the first match in enumeration order.
     */
    public final void add(String key, int value) {
        addEntry(new Entry(key, value));
    }

    public final boolean containsKey(String key) {
        return findEntry(key) != null;
    }

    private void addEntry(Entry item) {
        items.addItem(item);
    }

    /**
     * Example: setValue("a", 5) on an empty cache appends (a, 5); a later setValue("a", 7) changes
     * that entry to 7 instead of adding another.
     */
    private void putValue(String key, int value) {
        Entry entry = findEntry(key);
        if (entry == null) {
            add(key, value);
        } else {
            entry.setValue(value);
        }
    }

    /**
     * Returns the first entry in enumeration order whose key matches, or null once the iterator
     * runs out.
     */
    private Entry findEntry(String key) {
        Iterator iterator = this.items.getEnumerator();

        try {
            Entry item;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                item = (Entry) iterator.next();
            } while (!item.matchesKey(key));

            return item;
        } finally {
            // Runs on both the found and the not-found return paths, so a disposable iterator is
            // released however the scan ends.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    /**
     * For a key with no match findEntry returns null and this call throws NullPointerException, so
     * callers check containsKey first.
     */
    public final int getValue(String key) {
        return findEntry(key).getValue();
    }

    public final void setValue(String key, int value) {
        putValue(key, value);
    }

    @Override
    public final ItemIterator getEnumerator() {
        return items.getEnumerator();
    }

    @Override
    public final void copyTo(ArrayHelper array, int index) {
        items.copyTo(array, index);
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final Object getSyncRoot() {
        return items.getSyncRoot();
    }

    /**
     * Returns the same iterator as getEnumerator, so a for-each loop walks the entries in the
     * list's order.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
