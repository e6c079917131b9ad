/*
 * Keeps key/value pairs in two parallel arrays ordered by a comparator. Lookups use binary search,
 * and inserts and removals shift the tail of both arrays together, so keys[i] and values[i] stay
 * one entry and only the first count slots are live. Every change to contents increments version;
 * the nested enumerators snapshot it and recheck it before advancing, so they fail once the list
 * changes. KeyList and ValueList are lazily created read-only views that read the parent's arrays
 * directly. ThrowHelper centralises the exceptions thrown.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Generic;

import com.belvovio.comparison.internal.core.compat.system.Collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.compat.system.Collections.IDictionaryEnumerator;
import com.belvovio.comparison.internal.core.compat.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.compat.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.compat.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.compat.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.compat.system.exceptions.KeyNotFoundException;
import com.belvovio.comparison.internal.core.compat.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.core.compat.system.internal.types.ValueBase;
import com.belvovio.comparison.internal.core.compat.system.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.core.compat.system.ms.System.IDisposable;
import com.belvovio.comparison.internal.core.compat.system.ms.System.NestedType;
import com.belvovio.comparison.internal.core.compat.system.ms.System.ObjectEquals;

import java.util.Comparator;

public class SortedList<TKey, TValue> implements IGenericCollection<KeyValuePair<TKey, TValue>>, IGenericDictionary<TKey, TValue>, IGenericEnumerable<KeyValuePair<TKey, TValue>> {
    /**
     * Sorted keys live in slots 0..count-1; the array length is the capacity, and slots past count
     * hold nothing.
     */
    private Object[] keys;
    /**
     * Parallel to keys: values[i] belongs to keys[i], and every shift, sort or clear moves both
     * arrays identically.
     */
    private Object[] values;
    private int count;
    // incremented on every modification; enumerators compare it to detect changes
    private int version;
    /**
     * Orders keys for every binary search and for the initial sort in the dictionary constructor;
     * the default comparer is kept when a constructor receives null.
     */
    private Comparator<TKey> comparer;
    /**
     * Cached view created on first request by getKeyList and reused afterwards; it reads this list
     * live.
     */
    private KeyList<TKey, TValue> keyList;
    private ValueList<TKey, TValue> valueList;
    private final Object syncRoot = new Object();
    /**
     * Zero-length arrays shared by every empty instance; nothing can be stored into them, so
     * sharing is harmless, and the first insert replaces them via ensureCapacity.
     */
    private static Object[] emptyKeys = new Object[0];
    private static Object[] emptyValues = new Object[0];

    /**
     * Reallocates both arrays to exactly value slots and copies the count live entries. A value
     * equal to the current length does nothing, and one below count is rejected so that no entry
     * is dropped. The version is not bumped, since contents and order are unchanged.
     */
    public final void setCapacity(int value) {
        if (value == keys.length) {
            return;
        }
        if (value < count) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("value", "Capacity is set to a value that is less than Count");
        }

        // A positive size allocates fresh arrays; otherwise both fields fall back to the shared
        // empty arrays.
        if (value > 0) {
            Object[] newKeys = new Object[value];
            Object[] newValues = new Object[value];
            if (count > 0) {
                ArrayTarget.copy(ObjectUtils.cast(keys, ArrayTarget.class), 0, ObjectUtils.cast(newKeys, ArrayTarget.class), 0, count);
                ArrayTarget.copy(ObjectUtils.cast(values, ArrayTarget.class), 0, ObjectUtils.cast(newValues, ArrayTarget.class), 0, count);
            }

            keys = newKeys;
            values = newValues;
        } else {
            keys = emptyKeys;
            values = emptyValues;
        }
    }

    @Override
    public final int size() {
        return count;
    }

    /**
     * Returns the cached live key view, so later additions and removals are visible through it.
     */
    @Override
    public final IGenericList<TKey> getKeys() {
        return getKeyList();
    }

    @Override
    public final IGenericList<TValue> getValues() {
        return getValueList();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Finds the slot through indexOfKey, so a null key raises ArgumentNullException and a missing
     * key raises KeyNotFoundException.
     */
    @Override
    public final TValue get_Item(TKey key) {
        int i = indexOfKey(key);
        if (i >= 0) {
            return (TValue) values[i];
        }

        SortedList.ThrowHelper.throwKeyNotFoundException();
        // Never reached, because the helper always throws; the return is there only because the
        // compiler requires one.
        return null;
    }

    /**
     * Acts as an upsert. A hit overwrites the value in place, and a miss inserts the pair at the
     * complement of the binary-search result. Example: keys [10, 20, 30] and key 25 miss with ~2,
     * so insert places 25 at index 2 and keeps the order.
     */
    @Override
    public final void set_Item(TKey key, TValue value) {

        if (key == null) {
            SortedList.ThrowHelper.throwArgumentNullException("key");
        }

        int i = ArrayTarget.binarySearch(ArrayTarget.wrap(keys), 0, count, key, comparer);
        if (i >= 0) {
            values[i] = value;

            // Replacing a value also counts as a modification, so open enumerators fail on their
            // next check.
            version++;
        } else {
            insert(~i, key, value);
        }
    }

    public SortedList() {
        this.keys = emptyKeys;
        this.values = emptyValues;
        this.count = 0;
        // Starts with the shared empty arrays, so the first insert grows capacity to 4.
        comparer = Comparer.<TKey>getDefault();
    }

    /**
     * Preallocates exactly capacity slots, so the first capacity inserts need no growth; a
     * negative value is rejected before any allocation.
     */
    public SortedList(int capacity) {
        if (capacity < 0) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("capacity", "capacity is less than zero");
        }
        keys = new Object[capacity];
        values = new Object[capacity];
        comparer = Comparer.<TKey>getDefault();
    }

    /**
     * Delegates to the default constructor first, so a null argument simply leaves the default
     * comparer in place.
     */
    public SortedList(Comparator<TKey> comparer) {
        this();
        if (comparer == null) {
            return;
        }
        this.comparer = comparer;
    }

    public SortedList(int capacity, Comparator<TKey> comparer) {
        // The chained constructor settles the comparer first, then setCapacity replaces the empty
        // arrays with the requested size.
        this(comparer);
        setCapacity(capacity);
    }

    public SortedList(IGenericDictionary<TKey, TValue> dictionary) {
        this(dictionary, null);
    }

    /**
     * Sizes the arrays to the source and copies keys and values in the source's iteration order.
     * It then sorts both arrays together by key so pairs stay aligned, and sets count only after
     * sorting. The size is computed null-safely before the null check because Java requires the
     * this(...) call to come first.
     */
    public SortedList(IGenericDictionary<TKey, TValue> dictionary, Comparator<TKey> comparer) {
        this((dictionary != null) ? dictionary.size() : 0, comparer);
        if (dictionary == null) {
            SortedList.ThrowHelper.throwArgumentNullException("dictionary");
        }
        copyCollection(dictionary.getKeys(), keys, 0);
        copyCollection(dictionary.getValues(), values, 0);
        ArrayTarget.sort(ArrayTarget.wrap(keys), ArrayTarget.wrap(values), comparer);
        count = dictionary.size();
    }

    /**
     * Writes the items into array starting at index, in iteration order; the caller must size the
     * array to hold them all.
     */
    private <T> void copyCollection(IGenericCollection<T> collection, Object[] array, int index) {
        for (T i : collection) {
            array[index] = i;
            index++;
        }
    }

    /**
     * Unlike set_Item, an existing key is an error here: a hit throws ArgumentException, and a
     * miss inserts at the decoded insertion point.
     */
    @Override
    public final void addItem(TKey key, TValue value) {
        if (key == null) {
            SortedList.ThrowHelper.throwArgumentNullException("key");
        }
        int i = ArrayTarget.binarySearch(ArrayTarget.wrap(keys), 0, count, key, comparer);
        if (i >= 0) {
            SortedList.ThrowHelper.throwArgumentException("An element with the same key already exists");
        }
        insert(~i, key, value);
    }

    @Override
    public final void addItem(KeyValuePair<TKey, TValue> keyValuePair) {
        addItem(keyValuePair.getKey(), keyValuePair.getValue());
    }

    /**
     * True only when the key is present and its stored value equals the given value under the
     * default equality comparer; a key match alone is not enough.
     */
    @Override
    public final boolean containsItem(KeyValuePair<TKey, TValue> keyValuePair) {
        int index = indexOfKey(keyValuePair.getKey());
        return (index >= 0) && (EqualityComparer.getDefault().equals(values[index], keyValuePair.getValue()));
    }

    /**
     * Removes only when both key and value match, mirroring containsItem; a key holding a
     * different value is left in place and false is returned.
     */
    @Override
    public final boolean removeItem(KeyValuePair<TKey, TValue> keyValuePair) {
        int index = indexOfKey(keyValuePair.getKey());
        if ((index >= 0) && EqualityComparer.getDefault().equals(values[index], keyValuePair.getValue())) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Created on first use and cached, so repeated getKeys calls return the same view object.
     */
    private KeyList<TKey, TValue> getKeyList() {
        if (keyList == null) {
            keyList = new KeyList<TKey, TValue>(this);
        }
        return keyList;
    }

    private ValueList<TKey, TValue> getValueList() {
        if (valueList == null) {
            valueList = new ValueList<TKey, TValue>(this);
        }
        return valueList;
    }

    /**
     * Bumps version, nulls out only the live slots so their references are released, and keeps the
     * current capacity for reuse.
     */
    @Override
    public final void clear() {
        version++;
        ArrayTarget.clear(ObjectUtils.cast(keys, ArrayTarget.class), 0, count);
        ArrayTarget.clear(ObjectUtils.cast(values, ArrayTarget.class), 0, count);
        count = 0;
    }

    @Override
    public final boolean containsKey(TKey key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Linear scan through indexOfValue, unlike the binary search used for keys.
     */
    public final boolean containsValue(TValue value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Validates the target, then for each entry in key order passes the element already at
     * array[arrayIndex + i] to CloneTo of a freshly built pair, instead of storing a new element
     * into that slot. An arrayIndex equal to array.length passes when the list is empty.
     */
    @Override
    public final void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        if (array == null) {
            SortedList.ThrowHelper.throwArgumentNullException("array");
        }
        if ((arrayIndex < 0) || (arrayIndex > array.length)) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("arrayIndex", "index is less than zero or index is equal to or greater than size " + "of array");
        }
        // Example: array length 5 and arrayIndex 3 leave 2 slots, so a list holding 3 entries is
        // rejected.
        if ((array.length - arrayIndex) < size()) {
            SortedList.ThrowHelper.throwArgumentException("The number of elements in the source collection is greater than the available space from " + "arrayIndex to the end of the destination array");
        }
        for (int i = 0; i < size(); i++) {
            new KeyValuePair(keys[i], values[i]).CloneTo(array[arrayIndex + i]);
        }
    }

    /**
     * Untyped copy into an ArrayTarget: rejects multidimensional or non-zero-based arrays and then
     * applies the same index and space checks as copyToTArray. After that it picks a store
     * strategy from the underlying array's type.
     */
    public final void copyTo(ArrayTarget array, int arrayIndex) {
        if (array == null) {
            SortedList.ThrowHelper.throwArgumentNullException("array");
        }
        if (array.getRank() != 1) {
            SortedList.ThrowHelper.throwArgumentException("array is multidimensional");
        }
        if (array.getLowerBound(0) != 0) {
            SortedList.ThrowHelper.throwArgumentException("array does not have zero-based indexing");
        }
        if ((arrayIndex < 0) || (arrayIndex > array.getLength())) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("arrayIndex", "index is less than zero or index is equal to or greater than size " + "of array");
        }
        if ((array.getLength() - arrayIndex) < size()) {
            SortedList.ThrowHelper.throwArgumentException("The number of elements in the source collection is greater than the available space from " + "arrayIndex to the end of the destination array");
        }
        // A KeyValuePair array receives freshly built pairs directly.
        KeyValuePair[] keyValuePairArray = ObjectUtils.tryCast(ArrayTarget.unwrap(array), KeyValuePair[].class);
        if (keyValuePairArray != null) {
            for (int i = 0; i < size(); i++) {
                keyValuePairArray[i + arrayIndex] = new KeyValuePair(keys[i], values[i]);
            }
        } else {
            // Any other reference array is tried next; an array that is not an object array at all
            // is rejected before any write.
            Object[] objects = ObjectUtils.tryCast(ArrayTarget.unwrap(array), Object[].class);
            if (objects == null) {
                SortedList.ThrowHelper.throwArgumentException("The type of the source collection cannot be cast automatically to the type " + "of the destination array");
            }
            // In Java, a store into an array whose runtime element type rejects KeyValuePair
            // raises ArrayStoreException. The catch turns any such failure into ArgumentException,
            // although entries stored before the failure stay written.
            try {
                for (int i = 0; i < size(); i++) {
                    objects[i + arrayIndex] = new KeyValuePair(keys[i], values[i]);
                }
            } catch (Exception e) {
                SortedList.ThrowHelper.throwArgumentException("The type of the source collection cannot be cast automatically to the type " + "of the destination array");
            }
        }
    }

    /**
     * Grows geometrically: an empty array jumps to 4, otherwise the length doubles, but the result
     * is never less than min. Example: length 4 and min 5 give 8; length 0 and min 1 give 4.
     */
    private void ensureCapacity(int min) {
        int num = (keys.length == 0) ? 4 : (keys.length * 2);
        if (num < min) {
            num = min;
        }
        setCapacity(num);
    }

    /**
     * Bounds are checked against count, not capacity, so unused trailing slots are never exposed;
     * this backs ValueList.get_Item.
     */
    private TValue getValueAt(int index) {
        if ((index < 0) || (index >= count)) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        return (TValue) values[index];
    }

    /**
     * Returns an iterator over elements of type {@code T}.
     *
     * @return an Iterator.
     */
    @Override
    public final IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
        // Mode 1 makes the enumerator yield KeyValuePair items. The returned enumerator advances
        // in hasNext, so hasNext must be called before each next.
        return new Enumerator<TKey, TValue>(this, 1);
    }

    private TKey getKeyAt(int index) {
        if ((index < 0) || (index >= count)) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        return (TKey) keys[index];
    }

    /**
     * Rejects null keys, then collapses every negative binary-search result to -1, discarding the
     * insertion point that set_Item and addItem decode themselves.
     */
    public final int indexOfKey(TKey key) {
        if (key == null) {
            SortedList.ThrowHelper.throwArgumentNullException("key");
        }
        int i = ArrayTarget.binarySearch(ArrayTarget.wrap(keys), 0, count, key, comparer);
        return (i >= 0) ? (i) : (-1);
    }

    /**
     * Linear search over the live slots only; it returns the first matching index or a negative
     * result, which containsValue treats as absent.
     */
    public final int indexOfValue(TValue value) {
        return ArrayTarget.indexOf(values, value, 0, count);
    }

    /**
     * Grows when full, then shifts the tail of both arrays right by one to open slot index.
     * Example: with count 3 and index 1, slots 1..2 move to 2..3 and the new pair lands in slot 1.
     * The index must come from a binary-search miss, or the sort order breaks.
     */
    private void insert(int index, TKey key, TValue value) {
        if (count == keys.length) {
            ensureCapacity(count + 1);
        }
        // Appending at index == count needs no shift.
        if (index < count) {
            ArrayTarget.copy(ObjectUtils.cast(keys, ArrayTarget.class), index, ObjectUtils.cast(keys, ArrayTarget.class), index + 1, count - index);
            ArrayTarget.copy(ObjectUtils.cast(values, ArrayTarget.class), index, ObjectUtils.cast(values, ArrayTarget.class), index + 1, count - index);
        }
        keys[index] = key;
        values[index] = value;
        count++;
        version++;
    }

    /**
     * Returns the value through value[0] as an out-parameter. The caller must pass an array with
     * at least one slot; that slot is set to null on a miss, and a null key throws through
     * indexOfKey.
     */
    @Override
    public final boolean tryGetValue(TKey key, Object[] value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            value[0] = values[i];
            return true;
        }

        value[0] = ((Object) null);
        return false;
    }

    /**
     * Decrements count first, then shifts the tail of both arrays left over the removed slot.
     * Example: count 4 and index 1 give count 3, and slots 2..3 (3 - 1 = 2 entries) move to 1..2.
     */
    public final void removeAt(int index) {
        if ((index < 0) || (index >= count)) {
            SortedList.ThrowHelper.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        count--;
        if (index < count) {
            ArrayTarget.copy(ObjectUtils.cast(keys, ArrayTarget.class), index + 1, ObjectUtils.cast(keys, ArrayTarget.class), index, count - index);
            ArrayTarget.copy(ObjectUtils.cast(values, ArrayTarget.class), index + 1, ObjectUtils.cast(values, ArrayTarget.class), index, count - index);
        }

        // Clears the vacated last slot so the arrays hold no references past count.
        keys[count] = null;
        values[count] = null;
        version++;
    }

    /**
     * Returns whether the key was present; a null key throws through indexOfKey rather than
     * returning false.
     */
    @Override
    public final boolean removeItemByKey(TKey key) {
        int i = indexOfKey(key);
        if (i >= 0) {
            removeAt(i);
        }
        return i >= 0;
    }

    /**
     * Pair enumerator in which hasNext only tests the position and next both advances and returns
     * the entry, unlike Enumerator below. Index 0 means before the first entry and size()+1 means
     * past the end; getKey, getValue and getEntry throw in both states.
     */
    @Deprecated
    @NestedType
    private static class EnumeratorJava<TKey, TValue> extends ValueBase implements IGenericEnumerator, IDictionaryEnumerator, IDisposable {
        private SortedList<TKey, TValue> sortedList;
        private TKey key;

        private TValue value;
        private int index;
        private int version;
        // 2 yields DictionaryEntry items, otherwise KeyValuePair items
        private int mode;

        public EnumeratorJava() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object getKey() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            return (Object) key;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final DictionaryEntry getEntry() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }
            return new DictionaryEntry(key, value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object next() {
            // Checks version, loads the entry at index and advances. The first call past the end
            // parks index at size()+1 and returns an item holding nulls; a further call then
            // throws.
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            if (index == (sortedList.size() + 1)) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            // Masking both sides to 32 bits compares them as unsigned; for the non-negative values
            // index takes here this is the plain test index < size().
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                key = (TKey) sortedList.keys[index];
                value = (TValue) sortedList.values[index];
                index++;
            } else {
                index = sortedList.size() + 1;
                key = null;
                value = null;
            }

            return (mode == 2) ? (new DictionaryEntry(key, value)) : (new KeyValuePair<TKey, TValue>(key, value));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object getValue() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            return (Object) value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            // Rewinds to the before-first state without the version check that reset performs.
            index = 0;
            key = null;
            value = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }

            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                return true;
            }
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            key = null;
            value = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }

        /**
         * Copies every field, so the target continues from the same position, against the same
         * list and snapshot version.
         */
        public void copyTo2(EnumeratorJava enumerator) {
            enumerator.sortedList = sortedList;
            enumerator.key = key;
            enumerator.value = value;
            enumerator.index = index;
            enumerator.version = version;
            enumerator.mode = mode;
        }

        /**
         * A clone advances independently of this enumerator from the current position.
         */
        public EnumeratorJava cloneEnumerator() {
            EnumeratorJava copy = new EnumeratorJava();
            copyTo2(copy);
            return copy;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object clone() {
            return this.cloneEnumerator();
        }

        /**
         * Field-by-field equality: the same list and identical position, cached entry, version and
         * mode.
         */
        private boolean equalsEnumerator(EnumeratorJava enumerator) {
            return ObjectEquals.areEqual(enumerator.sortedList, sortedList) && ObjectEquals.areEqual(enumerator.key, key) && ObjectEquals.areEqual(enumerator.value, value) && (enumerator.index == index) && (enumerator.version == version) && (enumerator.mode == mode);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            // Null never equals, identity always does, and other types never do; only then are
            // fields compared.
            if (ObjectEquals.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectEquals.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof EnumeratorJava)) {
                return false;
            }

            return this.equalsEnumerator((EnumeratorJava) obj);
        }

        @Override
        public Object Clone() {
            return this.cloneEnumerator();
        }
    }

    /**
     * Pair enumerator returned by iterator(). hasNext does the work: it checks version, loads the
     * entry at index and advances, while next only packages the entry already loaded. Calling next
     * before the first hasNext, or after hasNext has returned false, throws
     * InvalidOperationException.
     */
    @NestedType
    private static class Enumerator<TKey, TValue> extends ValueBase implements IGenericEnumerator, IDictionaryEnumerator, IDisposable {
        private SortedList<TKey, TValue> sortedList;
        private TKey key;

        private TValue value;
        private int index;
        private int version;
        // 2 yields DictionaryEntry items, otherwise KeyValuePair items
        private int mode;

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object next() {
            // Rejects both sentinel states, then builds a new item on each call from the cached
            // key and value, so repeated next calls without hasNext return equal items.
            if (index == 0 || index == (sortedList.size() + 1)) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            return (mode == 2) ? (new DictionaryEntry(key, value)) : (new KeyValuePair<TKey, TValue>(key, value));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object getKey() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            return (Object) key;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final DictionaryEntry getEntry() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }
            return new DictionaryEntry(key, value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object getValue() {
            if (index == 0 || index == sortedList.size() + 1) {
                ThrowHelper.throwInvalidOperationException("Enum operation cant happen");
            }

            return (Object) value;
        }

        public Enumerator() {
        }

        /**
         * Snapshots the list's version so any later change to contents makes hasNext and reset
         * throw; a getEnumeratorRetType of 2 selects DictionaryEntry items.
         */
        public Enumerator(SortedList<TKey, TValue> sortedList, int getEnumeratorRetType) {
            this.sortedList = sortedList;
            index = 0;
            version = this.sortedList.version;
            mode = getEnumeratorRetType;
            key = null;
            value = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            // Rewinds to before the first entry without checking the version.
            index = 0;
            key = null;
            value = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }

            // Example with size 2: calls at index 0 and 1 load slots 0 and 1 and return true; the
            // third call sets index to 3, clears the cached pair and returns false.
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                key = (TKey) sortedList.keys[index];
                value = (TValue) sortedList.values[index];
                index++;
                return true;
            }
            index = sortedList.size() + 1;
            key = null;
            value = null;
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            // Rewinding is refused once the list has changed, because the snapshot version would
            // still be stale.
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            key = null;
            value = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }

        public void copyTo2(Enumerator enumerator) {
            enumerator.sortedList = sortedList;
            enumerator.key = key;
            enumerator.value = value;
            enumerator.index = index;
            enumerator.version = version;
            enumerator.mode = mode;
        }

        public Enumerator cloneEnumerator() {
            Enumerator copy = new Enumerator();
            copyTo2(copy);
            return copy;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object clone() {
            return this.cloneEnumerator();
        }

        private boolean equalsEnumerator(Enumerator enumerator) {
            return ObjectEquals.areEqual(enumerator.sortedList, sortedList) && ObjectEquals.areEqual(enumerator.key, key) && ObjectEquals.areEqual(enumerator.value, value) && (enumerator.index == index) && (enumerator.version == version) && (enumerator.mode == mode);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectEquals.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectEquals.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Enumerator)) {
                return false;
            }

            return this.equalsEnumerator((Enumerator) obj);
        }

        @Override
        public Object Clone() {
            return this.cloneEnumerator();
        }
    }

    /**
     * Key-only counterpart of EnumeratorJava: hasNext only tests the position, and next checks
     * version, advances, and yields null once past the end.
     */
    @Deprecated
    @NestedType
    private final class SortedListKeyEnumeratorJava<TKey, TValue> implements IGenericEnumerator<TKey>, IDisposable {

        private SortedList<TKey, TValue> sortedList;
        private int index;
        private int version;
        private TKey current;

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                return true;
            }
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final TKey next() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            // On exhaustion, index is parked at size()+1, so later hasNext calls keep returning
            // false.
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                current = (TKey) sortedList.keys[index];
                index++;
            } else {
                index = sortedList.size() + 1;
                current = null;
            }
            return current;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }
    }

    /**
     * Key enumerator used by KeyList.iterator(). hasNext checks version, loads keys[index] and
     * advances; next returns that cached key without any check, so it yields null before the first
     * hasNext and after exhaustion.
     */
    @NestedType
    private final class SortedListKeyEnumerator<TKey, TValue> implements IGenericEnumerator<TKey>, IDisposable {
        private SortedList<TKey, TValue> sortedList;

        private int index;
        private int version;
        private TKey current;

        /**
         * {@inheritDoc}
         */
        @Override
        public final TKey next() {
            return current;
        }

        /**
         * Snapshots the version at creation; index starts at 0, before the first key.
         */
        public SortedListKeyEnumerator(SortedList<TKey, TValue> sortedList) {
            this.sortedList = sortedList;
            this.version = sortedList.version;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                current = (TKey) sortedList.keys[index];
                index++;
                return true;
            }

            // Parking past the end keeps hasNext false on repeated calls until reset.
            index = sortedList.size() + 1;
            current = null;
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }
    }

    /**
     * Value-only counterpart of EnumeratorJava, with the same position rules over the values
     * array.
     */
    @Deprecated
    @NestedType
    private final class SortedListValueEnumeratorJava<TKey, TValue> implements IGenericEnumerator<TValue>, IDisposable {

        private SortedList<TKey, TValue> sortedList;
        private int index;
        private int version;

        private TValue current;

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                return true;
            }
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final TValue next() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }

            // Reads values[index] directly, so values replaced through set_Item before this point
            // are seen, while the version check rejects any change after creation.
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                current = (TValue) sortedList.values[index];
                index++;
            } else {
                index = sortedList.size() + 1;
                current = null;
            }
            return current;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }
    }

    /**
     * Value enumerator used by ValueList.iterator(). Like SortedListValueEnumerator's key twin,
     * hasNext advances and caches values[index], and next only returns the cached value without
     * checks.
     */
    @NestedType
    private final class SortedListValueEnumerator<TKey, TValue> implements IGenericEnumerator<TValue>, IDisposable {
        private SortedList<TKey, TValue> sortedList;

        private int index;
        private int version;
        private TValue current;

        /**
         * {@inheritDoc}
         */
        @Override
        public final TValue next() {
            return current;
        }

        /**
         * Snapshots the version so a value overwrite through set_Item also invalidates this
         * enumerator.
         */
        public SortedListValueEnumerator(SortedList<TKey, TValue> sortedList) {
            this.sortedList = sortedList;
            this.version = sortedList.version;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void dispose() {
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean hasNext() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            if (((long) index & (long) 0xffffffffL) < ((long) sortedList.size() & (long) 0xffffffffL)) {
                current = (TValue) sortedList.values[index];
                index++;
                return true;
            }
            index = sortedList.size() + 1;
            current = null;
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            if (version != sortedList.version) {
                SortedList.ThrowHelper.throwInvalidOperationException("failed version");
            }
            index = 0;
            current = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }
    }

    /**
     * Read-only live view of the parent's values in key order. Reads go straight to the parent's
     * array and count, so later changes to the list show through, and every mutator throws
     * NotSupportedException.
     */
    @NestedType
    private final class ValueList<TKey, TValue> implements IGenericCollection<TValue>, IGenericEnumerable<TValue>, IGenericList<TValue> {
        private SortedList<TKey, TValue> dictionary;

        @Override
        public final int size() {
            return dictionary.count;
        }

        @Override
        public final boolean isReadOnly() {
            return true;
        }

        /**
         * Bounds are checked against the parent's live count by getValueAt.
         */
        @Override
        public final TValue get_Item(int index) {
            return dictionary.getValueAt(index);
        }

        @Override
        public final void set_Item(int index, TValue value) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        public ValueList(SortedList<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public final void addItem(TValue key) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TValue value) {
            return dictionary.containsValue(value);
        }

        @Override
        public final void copyToTArray(TValue[] array, int arrayIndex) {
            // Copies the live values in key order and performs no argument checks before the copy.
            ArrayTarget.copy(ObjectUtils.cast(dictionary.values, ArrayTarget.class), 0, ObjectUtils.cast(array, ArrayTarget.class), arrayIndex, dictionary.size());
        }

        @Override
        public final void insertItem(int index, TValue value) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IGenericEnumerator<TValue> iterator() {
            return new SortedListValueEnumerator<TKey, TValue>(dictionary);
        }

        @Override
        public final int indexOfItem(TValue value) {
            // Linear scan over the live values only; it returns the first matching index.
            return ArrayTarget.indexOf(dictionary.values, value, 0, dictionary.size());
        }

        @Override
        public final boolean removeItem(TValue value) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
            return false;
        }

        @Override
        public final void removeAt(int index) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }
    }

    /**
     * Read-only live view of the parent's keys in sorted order, mirroring ValueList: reads hit the
     * parent's arrays directly, and every mutator throws NotSupportedException.
     */
    @NestedType
    private final class KeyList<TKey, TValue> implements IGenericCollection<TKey>, IGenericEnumerable<TKey>, IGenericList<TKey> {
        private SortedList<TKey, TValue> dictionary;

        @Override
        public final int size() {
            return dictionary.count;
        }

        @Override
        public final boolean isReadOnly() {
            return true;
        }

        @Override
        public final TKey get_Item(int index) {
            return dictionary.getKeyAt(index);
        }

        @Override
        public final void set_Item(int index, TKey value) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        public KeyList(SortedList<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public final void addItem(TKey key) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TKey key) {
            // Delegates to the parent, so a null key throws rather than returning false.
            return dictionary.containsKey(key);
        }

        @Override
        public final void copyToTArray(TKey[] array, int arrayIndex) {
            // Copies the live keys in sorted order and performs no argument checks before the
            // copy.
            ArrayTarget.copy(ObjectUtils.cast(dictionary.keys, ArrayTarget.class), 0, ObjectUtils.cast(array, ArrayTarget.class), arrayIndex, dictionary.size());
        }

        @Override
        public final void insertItem(int index, TKey value) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IGenericEnumerator<TKey> iterator() {
            return new SortedListKeyEnumerator<TKey, TValue>(dictionary);
        }

        @Override
        public final int indexOfItem(TKey key) {
            // Repeats the parent's indexOfKey logic: null is rejected, the search uses the
            // parent's comparer over the live slots, and any miss becomes -1.
            if (key == null) {
                SortedList.ThrowHelper.throwArgumentNullException("key");
            }
            int i = ArrayTarget.binarySearch(ArrayTarget.wrap(dictionary.keys), 0, dictionary.size(), key, dictionary.comparer);
            return (i >= 0) ? (i) : (-1);
        }

        @Override
        public final boolean removeItem(TKey key) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
            return false;
        }

        @Override
        public final void removeAt(int index) {
            SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
        }

    }

    /**
     * Each method always throws; routing throws through here keeps the exception type and message
     * in one place for every caller above.
     */
    public static class ThrowHelper {

        public static void throwKeyNotFoundException() {
            throw new KeyNotFoundException();
        }

        public static void throwArgumentException(String message) {
            throw new ArgumentException(message);
        }

        public static void throwArgumentNullException(String param) {
            throw new ArgumentNullException(param);
        }

        /**
         * Carries both the parameter name and a message describing the violated bound.
         */
        public static void throwArgumentOutOfRangeException(String param, String msg) {
            throw new ArgumentOutOfRangeException(param, msg);
        }

        public static void throwInvalidOperationException(String messgage) {
            throw new InvalidOperationException(messgage);
        }

        public static void throwNotSupportedException(String message) {
            throw new NotSupportedException(message);
        }
    }
}
