/*
 * Keeps its entries in a ByteStreamWrapper list and answers keyed reads from a separate
 * ObjectStore, offering both through the collection interfaces it implements. Size,
 * synchronization and copying go straight to the list, while get_Item goes only to the store, and
 * no method of this class adds to either. Iteration wraps a fresh list enumerator in an
 * EntryIterator that reads each element back as a KeyValuePair. values() shows each element's
 * value through KeyValueProjection, and both serialization callbacks throw.
 */
package com.belvovio.comparison.internal.collections;

import com.belvovio.comparison.internal.core.platform.net.runtime.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.CopyableCollection;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.EntryEnumerator;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.KeyValuePair;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.ObjectStore;
import com.belvovio.comparison.internal.core.platform.net.runtime.collections.ValueSource;
import com.belvovio.comparison.internal.core.platform.net.runtime.services.serialization.ObjectSerializable;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.platform.net.runtime.services.serialization.TopologyRasterizer;
import com.belvovio.comparison.internal.core.platform.net.util.ColorConverter;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;

import java.util.Iterator;

public class DictionaryWrapper implements RenderingSettings, CopyableCollection, ValueSource, Enumerable, TopologyRasterizer, ObjectSerializable {
    /**
     * Ordered entries read by size, copyTo, entries and values. Every element is expected to
     * convert to KeyValuePair when iterated or projected.
     */
    private ByteStreamWrapper items;
    /**
     * Consulted only by get_Item. size() counts items, not this store, so the two can hold
     * different entries.
     */
    private ObjectStore lookup;

    public DictionaryWrapper() {
        items = new ByteStreamWrapper();
        lookup = new ObjectStore();
    }

    /**
     * Both serialization hooks throw UnsupportedFormatException, so any serialization pass that
     * reaches an instance fails there.
     */
    @Override
    public void onDeserialization(Object sender) {
        throw new UnsupportedFormatException();
    }

    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        throw new UnsupportedFormatException();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isSynchronized() {
        return items.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    @Override
    public void copyTo(ArrayUtil array, int index) {
        items.copyTo(array, index);
    }

    /**
     * Searches lookup only. An entry present only in items is not found through this method.
     */
    @Override
    public Object get_Item(Object key) {
        return this.lookup.get_Item(key);
    }

    /**
     * The projection keeps a reference to the same items list rather than a copy, so later changes
     * to items show through. Passing false selects each pair's value.
     */
    @Override
    public CopyableCollection values() {
        return new KeyValueProjection(items, false);
    }

    /**
     * Each call builds a new EntryIterator over a new enumerator, so two callers iterate
     * independently.
     */
    @Override
    public EntryEnumerator entries() {
        return new EntryIterator(items.enumerator());
    }

    /**
     * enumerator() and iterator() both return the entry iterator, so a for-each loop sees the raw
     * list elements, while getKey and getValue read the current one as a pair.
     */
    @Override
    public Enumerator enumerator() {
        return entries();
    }

    @Override
    public Iterator iterator() {
        return entries();
    }

    // Exposes either the keys or the values of the stored entries as a collection.
    private static class KeyValueProjection implements CopyableCollection {
        /**
         * Shared with the owning wrapper. useKeys picks the key when true and the value when false
         * from each pair.
         */
        private ByteStreamWrapper items;
        private boolean useKeys;

        public KeyValueProjection(ByteStreamWrapper source, boolean keys) {
            items = source;
            useKeys = keys;
        }

        @Override
        public int size() {
            return items.size();
        }

        /**
         * Always reports false, even though it hands out the underlying list's sync root.
         */
        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return items.getSyncRoot();
        }

        /**
         * Writes element i to array slot index + i. For example, with index 3 and two entries it
         * fills slots 3 and 4, so the array needs size() free slots starting at index.
         */
        @Override
        public void copyTo(ArrayUtil array, int index) {
            int length = items.size();

            for (int i = 0; i < length; i++) {
                KeyValuePair pair = ColorConverter.cast(items.get_Item(i), KeyValuePair.class).asPair();
                if (useKeys) {
                    array.setValue(pair.getKey(), i + index);
                } else {
                    array.setValue(pair.getValue(), i + index);
                }
            }
        }

        @Override
        public Enumerator enumerator() {
            return new ProjectedIterator(items.enumerator(), useKeys);
        }

        @Override
        public Iterator iterator() {
            return enumerator();
        }

        /**
         * Maps the list enumerator one-to-one: hasNext and reset delegate, next converts the
         * element and returns only its key or value, and removal is refused.
         */
        private static class ProjectedIterator implements Enumerator {
            private boolean useKeys;
            private Enumerator inner;

            public ProjectedIterator(Enumerator e, boolean keys) {
                inner = e;
                useKeys = keys;
            }

            @Override
            public Object next() {
                KeyValuePair pair = ColorConverter.cast(inner.next(), KeyValuePair.class).asPair();
                return useKeys ? pair.getKey() : pair.getValue();
            }

            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public void reset() {
                inner.reset();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }


    }

    /**
     * next caches the element it returns in current, so currentEntry, getKey and getValue can
     * reinterpret it without advancing the inner enumerator.
     */
    private static class EntryIterator implements EntryEnumerator, Enumerator {
        private Enumerator inner;
        /**
         * Null until next() first runs, so reading an entry before then passes null to
         * ColorConverter.cast.
         */
        private Object current;

        public EntryIterator(Enumerator e) {
            inner = e;
        }

        @Override
        public boolean hasNext() {
            return inner.hasNext();
        }

        /**
         * Rewinds only the inner enumerator. current keeps the last element until next() runs
         * again.
         */
        @Override
        public void reset() {
            inner.reset();
        }

        @Override
        public Object next() {
            current = inner.next();
            return current;
        }

        // Returns the element last returned by next as an entry, without advancing.
        @Override
        public KeyValuePair currentEntry() {
            return ColorConverter.cast(current, KeyValuePair.class);
        }

        /**
         * Both accessors convert current again on every call instead of caching the pair.
         */
        @Override
        public Object getKey() {
            return currentEntry().getKey();
        }

        @Override
        public Object getValue() {
            return currentEntry().getValue();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }


    }
}
