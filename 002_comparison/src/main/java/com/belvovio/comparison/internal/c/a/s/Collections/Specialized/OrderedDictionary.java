/*
 * Keeps key/value pairs in the order they were first added by storing every pair twice: as a boxed
 * DictionaryEntry in an ArrayList that fixes the order, and as a key/value in a Hashtable that
 * answers lookups. Each mutator first calls checkNotReadOnly and then updates both structures.
 * Size, copyTo and enumeration follow the list, while get_Item and contains go to the hashtable.
 * The key view, the value view and the entry enumerator all wrap that same list object rather than
 * a copy. The serialization hooks are present but throw NotSupportedException.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Specialized;

import com.belvovio.comparison.internal.c.a.s.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.comparison.internal.c.a.s.Collections.Hashtable;
import com.belvovio.comparison.internal.c.a.s.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.s.Collections.IDictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.IDictionaryEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.internal.serialization.StreamingContext2;
import com.belvovio.comparison.internal.c.a.s.internal.serialization.Serializable2;
import com.belvovio.comparison.internal.c.a.s.internal.serialization.DeserializationCallback;
import com.belvovio.comparison.internal.c.a.s.internal.serialization.SerializationInfo2;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

public class OrderedDictionary implements ICollection, IDictionary, IEnumerable, IOrderedDictionary, Serializable2, DeserializationCallback {
    // Entries in insertion order; the hashtable serves key lookups.
    private ArrayList orderedList;
    private Hashtable lookup;
    /**
     * When true, every mutator throws from checkNotReadOnly before either structure is touched.
     */
    private boolean readOnly;
    /**
     * Key comparer consulted only by indexOf when it scans the list; when null, the scan falls
     * back to the stored key's own equals method. Hashtable lookups do not use it.
     */
    private IGenericEqualityComparer comparer;

    /**
     * Both deserialization and serialization are unsupported: onDeserialization and getObjectData
     * throw unconditionally.
     */
    @Override
    public void onDeserialization(Object sender) {
        throw new NotSupportedException();
    }

    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
        throw new NotSupportedException();
    }

    @Override
    public int size() {
        // The count comes from the list; it matches the hashtable's count as long as every change
        // goes through this class's mutators.
        return this.orderedList.size();
    }

    @Override
    public boolean isSynchronized() {
        return this.orderedList.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return this.orderedList.getSyncRoot();
    }

    /**
     * Both structures start empty and comparer stays null, so key scans use equals.
     */
    public OrderedDictionary() {
        this.orderedList = new ArrayList();
        this.lookup = new Hashtable();
    }

    @Override
    public void copyTo(ArrayTarget array, int index) {
        this.orderedList.copyTo(array, index);
    }

    @Override
    public Object get_Item(Object key) {
        return this.lookup.get_Item(key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        // Existing keys keep their position and new keys go to the end; for keys a, b, c,
        // set_Item(b, 9) replaces index 1 in place while set_Item(d, 1) appends at index 3.
        this.checkNotReadOnly();

        // The hashtable decides whether the key is present, so the linear indexOf scan runs only
        // when a match is expected.
        if (this.lookup.contains(key)) {
            int index = this.indexOf(key);
            this.orderedList.set_Item(index, TypeChecks.box(new DictionaryEntry(key, value)));
        } else {
            this.orderedList.addItem(TypeChecks.box(new DictionaryEntry(key, value)));
        }

        // The hashtable is written in both branches so the value returned by get_Item matches the
        // list entry.
        this.lookup.set_Item(key, value);
    }

    @Override
    public ICollection getKeys() {
        // Both views wrap this same list, so they show entries added or removed afterwards.
        return new OrderedCollection(this.orderedList, true);
    }

    @Override
    public ICollection getValues() {
        return new OrderedCollection(this.orderedList, false);
    }

    @Override
    public void addItem(Object key, Object value) {
        this.checkNotReadOnly();
        // The hashtable is updated before the list, so if that add throws, the ordered list gains
        // no entry.
        this.lookup.addItem(key, value);
        this.orderedList.addItem(TypeChecks.box(new DictionaryEntry(key, value)));

    }

    @Override
    public boolean contains(Object key) {
        return this.lookup.contains(key);
    }

    @Override
    public IDictionaryEnumerator iterator() {
        return new OrderedEntryCollectionEnumerator(this.orderedList.iterator());
    }

    @Override
    public void removeItem(Object key) {
        this.checkNotReadOnly();
        // A missing key is ignored without error; for a present key both copies are removed and
        // later entries shift down, so removing b from a, b, c moves c from index 2 to index 1.
        if (this.lookup.contains(key)) {
            this.lookup.removeItem(key);
            // indexOf scans only the list, so it still finds the entry after the hashtable copy is
            // gone.
            int index = this.indexOf(key);
            this.orderedList.removeAt(index);
        }
    }

    /**
     * Linear search over the list that compares each stored key with the given key, either through
     * comparer or through the stored key's equals; returns the first matching index, or -1 when
     * none matches, which callers avoid by checking the hashtable first.
     */
    private int indexOf(Object key) {
        for (int index = 0; index < this.orderedList.size(); index++) {
            DictionaryEntry entry = TypeChecks.unbox(this.orderedList.get_Item(index), DictionaryEntry.class).Clone();
            if (this.comparer != null) {
                if (this.comparer.equals(entry.getKey(), key)) {
                    return index;
                }
            } else {
                if (entry.getKey().equals(key)) {
                    return index;
                }
            }

        }
        return -1;
    }

    private void checkNotReadOnly() {
        if (this.readOnly) {
            throw new NotSupportedException("Collection is read only");
        }
    }

    /**
     * Read-only projection of the shared entry list onto either its keys (keyList true) or its
     * values; it offers no way to add or remove.
     */
    private static class OrderedCollection
            implements ICollection {
        private ArrayList list;
        private boolean keyList;

        public OrderedCollection(ArrayList list, boolean isKeyList) {
            this.list = list;
            this.keyList = isKeyList;
        }

        @Override
        public int size() {
            return this.list.size();
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this.list.getSyncRoot();
        }

        /**
         * Writes the key or value of list entry i to array slot index + i; with index 2 and three
         * entries, slots 2, 3 and 4 are filled.
         */
        @Override
        public void copyTo(ArrayTarget array, int index) {
            for (int arrayIndex = 0; arrayIndex < this.list.size(); arrayIndex++) {
                DictionaryEntry entry = TypeChecks.unbox(this.list.get_Item(arrayIndex), DictionaryEntry.class).Clone();
                if (this.keyList) {
                    array.setValue(entry.getKey(), index + arrayIndex);
                } else {
                    array.setValue(entry.getValue(), index + arrayIndex);
                }
            }
        }

        @Override
        public IEnumerator iterator() {
            return new OrderedCollectionEnumerator(this.list.iterator(), this.keyList);
        }

        /**
         * Walks the underlying list enumerator and unboxes each DictionaryEntry, returning only
         * its key or only its value.
         */
        private static class OrderedCollectionEnumerator
                implements IEnumerator {
            private boolean keyList;
            private IEnumerator listEnumerator;

            public OrderedCollectionEnumerator(IEnumerator listEnumerator, boolean isKeyList) {
                this.listEnumerator = listEnumerator;
                this.keyList = isKeyList;
            }

            @Override
            public Object next() {
                DictionaryEntry entry = TypeChecks.unbox(this.listEnumerator.next(), DictionaryEntry.class).Clone();
                return this.keyList ? entry.getKey() : entry.getValue();
            }

            @Override
            public boolean hasNext() {
                return this.listEnumerator.hasNext();
            }

            @Override
            public void reset() {
                this.listEnumerator.reset();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Enumerates the entries in list order and remembers the last element returned, so getEntry,
     * getKey and getValue refer to it; next must be called before those accessors.
     */
    private static class OrderedEntryCollectionEnumerator
            implements IDictionaryEnumerator, IEnumerator {
        private IEnumerator listEnumerator;
        private Object current;

        public OrderedEntryCollectionEnumerator(IEnumerator listEnumerator) {
            this.listEnumerator = listEnumerator;
        }

        @Override
        public boolean hasNext() {
            return this.listEnumerator.hasNext();
        }

        @Override
        public void reset() {
            this.listEnumerator.reset();
        }

        @Override
        public Object next() {
            // Caching the element here lets the accessors read it without advancing the underlying
            // enumerator.
            this.current = this.listEnumerator.next();
            return this.current;
        }

        @Override
        public DictionaryEntry getEntry() {
            return TypeChecks.unbox(this.current, DictionaryEntry.class);
        }

        @Override
        public Object getKey() {
            return this.getEntry().getKey();
        }

        @Override
        public Object getValue() {
            return this.getEntry().getValue();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
