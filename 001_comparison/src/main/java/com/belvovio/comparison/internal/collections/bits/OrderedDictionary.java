/*
 * Keeps a dictionary whose iteration order is insertion order by holding each pair twice: once in
 * a LookupTable used for lookups and membership tests, and once as a DictionaryEntry in an ordered
 * list used for enumeration, copying and position. Every mutating method first checks the
 * read-only flag and then updates both stores, so they hold the same keys. Keys are located in the
 * ordered list by a linear scan. Enumerators and the key view read the same list instance, so they
 * see later changes. Deserialization and range copying are not supported and throw.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.core.net.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.net.system.collections.DeserializationCallback;
import com.belvovio.comparison.internal.core.net.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.net.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.net.system.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.net.system.collections.Enumerable;
import com.belvovio.comparison.internal.core.net.system.collections.Iterable;
import com.belvovio.comparison.internal.core.net.system.collections.LookupTable;
import com.belvovio.comparison.internal.core.net.system.collections.comparers.EqualityComparer;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.runtime.serialization.ArrayLike;
import com.belvovio.comparison.internal.core.net.system.runtime.serialization.ArrayRange;
import com.belvovio.comparison.internal.core.net.system.runtime.serialization.CopyTarget;
import com.belvovio.comparison.internal.core.net.system.runtime.serialization.SortableCollection;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

/// <summary>
/// Dictionary that keeps its entries in insertion order.
/// </summary>
public class OrderedDictionary implements OrderedMap, Dictionary, DeserializationCallback, Enumerable,
        SortableCollection, ArrayLike {
    /**
     * Ordered list of DictionaryEntry objects; its order is the order keys were first added.
     */
    private ByteStreamWrapper entries = new ByteStreamWrapper();
    /**
     * Key-to-value table that answers get_Item and contains without scanning the ordered list.
     */
    private LookupTable lookup = new LookupTable();
    /**
     * Checked by throwIfReadOnly at the start of every mutating method.
     */
    private boolean readOnly;
    /**
     * When null, indexOfKey falls back to the key's own equals method.
     */
    private EqualityComparer comparer;

    // Deserialization
    @Override
    public void onDeserialization(Object sender) {
        throw new NotSupportedException2();
    }

    @Override
    public void copyTo(CopyTarget target, ArrayRange index) {
        throw new NotSupportedException2();
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public boolean isSynchronized() {
        return entries.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return entries.getSyncRoot();
    }

    @Override
    public void copyTo(ArrayBase array, int index) {
        entries.copyTo(array, index);
    }

    @Override
    public Object get_Item(Object key) {
        // Reads only the lookup table, so the result never depends on the position of the entry.
        return lookup.get_Item(key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        this.throwIfReadOnly();
        // An existing key is replaced in place, so it keeps its position. For example, with keys
        // a, b, c, setting b rewrites index 1 and the order stays a, b, c. A new key is appended
        // at the end.
        if (lookup.contains(key)) {
            int index = this.indexOfKey(key);
            entries.set_Item(index, TypeChecks.asObject(new DictionaryEntry(key, value)));
        } else {
            entries.addItem(TypeChecks.asObject(new DictionaryEntry(key, value)));
        }

        // The lookup table is updated after the list in both branches, so the two stores agree on
        // the new value.
        lookup.set_Item(key, value);
    }

    @Override
    public Dictionary getKeys() {
        // The view holds a reference to the same list rather than a copy, so keys added later
        // appear in it.
        return new OrderedDictionary.DictionaryView(entries, true);
    }

    @Override
    public void addItem(Object key, Object value) {
        this.throwIfReadOnly();

        // The lookup table is updated first; if that call throws, the next line never runs and the
        // list stays unchanged.
        lookup.addItem(key, value);
        entries.addItem(TypeChecks.asObject(new DictionaryEntry(key, value)));
    }

    @Override
    public boolean contains(Object key) {
        return lookup.contains(key);
    }

    @Override
    public DictionaryEnumerator getDictionaryEnumerator() {
        // Wraps the list's enumerator, so entries come out in insertion order.
        return new OrderedDictionary.EntryEnumerator(entries.getEnumerator());
    }

    @Override
    public void removeItem(Object key) {
        this.throwIfReadOnly();

        // An absent key is ignored. A present key is dropped from the table and then from the
        // list; indexOfKey scans only the list, so the table is free to be updated first.
        if (lookup.contains(key)) {
            lookup.removeItem(key);
            int index = this.indexOfKey(key);
            entries.removeAt(index);
        }
    }

    // Position of the entry with the given key in insertion order, or -1.
    private int indexOfKey(Object key) {
        for (int i = 0; i < entries.size(); i++) {
            DictionaryEntry entry = TypeChecks.castTo(entries.get_Item(i), DictionaryEntry.class).unwrap();
            if (comparer != null ? comparer.equals(entry.getKey(), key) : entry.getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private void throwIfReadOnly() {
        if (readOnly) {
            throw new NotSupportedException2("Collection is read only");
        }
    }

    @Override
    public Iterable getEnumerator() {
        return this.getDictionaryEnumerator();
    }

    @Override
    public Iterator iterator() {
        // Returns the same kind of entry enumerator as getDictionaryEnumerator, so the for-each
        // loop yields DictionaryEntry objects.
        return this.getDictionaryEnumerator();
    }

    // View over either the keys or the values of the entries.
    private static class DictionaryView implements Dictionary {
        private ByteStreamWrapper entries;
        private boolean useKeys;

        public DictionaryView(ByteStreamWrapper entries, boolean useKeys) {
            this.entries = entries;
            this.useKeys = useKeys;
        }

        @Override
        public int size() {
            return this.entries.size();
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this.entries.getSyncRoot();
        }

        @Override
        public void copyTo(ArrayBase array, int index) {
            // Writes the i-th key or value to array position index + i. For example, with index 2
            // and three entries, it fills positions 2, 3 and 4.
            for (int i = 0; i < this.entries.size(); i++) {
                DictionaryEntry entry = TypeChecks.castTo(this.entries.get_Item(i), DictionaryEntry.class).unwrap();
                if (this.useKeys) {
                    array.setValue(entry.getKey(), index + i);
                } else {
                    array.setValue(entry.getValue(), index + i);
                }
            }
        }

        @Override
        public Iterable getEnumerator() {
            return new OrderedDictionary.DictionaryView.ViewEnumerator(this.entries.getEnumerator(), this.useKeys);
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }

        private static class ViewEnumerator implements Iterable {
            private boolean returnKeys;
            private Iterable inner;

            public ViewEnumerator(Iterable inner, boolean returnKeys) {
                this.inner = inner;
                this.returnKeys = returnKeys;
            }

            @Override
            public Object next() {
                // Each item of the underlying enumerator is cast to DictionaryEntry, and only the
                // requested half of the pair is returned.
                DictionaryEntry entry = TypeChecks.castTo(this.inner.next(), DictionaryEntry.class).unwrap();
                return returnKeys ? entry.getKey() : entry.getValue();
            }

            @Override
            public boolean hasNext() {
                return this.inner.hasNext();
            }

            @Override
            public void reset() {
                this.inner.reset();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Stores the item returned by the most recent next call in current; getEntry, getKey and
     * getValue all read that item, so next must be called before them.
     */
    private static class EntryEnumerator implements DictionaryEnumerator, Iterable {
        private Iterable inner;
        private Object current;

        public EntryEnumerator(Iterable inner) {
            this.inner = inner;
        }

        @Override
        public boolean hasNext() {
            return this.inner.hasNext();
        }

        @Override
        public void reset() {
            this.inner.reset();
        }

        @Override
        public Object next() {
            this.current = this.inner.next();
            return this.current;
        }

        @Override
        public DictionaryEntry getEntry() {
            // Casts the stored item, so it reflects the position reached by the last next call,
            // not the next one.
            return TypeChecks.castTo(this.current, DictionaryEntry.class);
        }

        @Override
        public Object getKey() {
            return getEntry().getKey();
        }

        @Override
        public Object getValue() {
            return getEntry().getValue();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
