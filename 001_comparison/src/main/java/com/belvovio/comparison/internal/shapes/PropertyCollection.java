package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * A collection that stores String values by normalized String keys.
 */
public final class PropertyCollection implements StringMap {
    /**
     * Keys here are always in normalized form, because every public method that takes a name
     * normalizes it first.
     */
    private final Dictionary<String, String> entries;

    /**
     * Package-private, so instances are created only within this package.
     */
    PropertyCollection() {
        this.entries = new Dictionary<String, String>();
    }

    final Dictionary<String, String> getEntries() {
        return this.entries;
    }

    /**
     * Gets the number of key/value pairs contained in the collection.
     */
    @Override
    public final int size() {
        return getEntries().size();
    }

    /**
     * Adds an entry with the specified name and value to the collection.
     * <p>
     * If name doesn't match the key of an entry in the collection, a new entry is added.
     * If the name matches the key of an existing entry, the value of the existing entry is replaced.
     * </p>
     *
     * @param name
     *         A name of the item.
     *
     * @return Index of the entry.
     */
    @Override
    public final int compareValues(String name, String value) {
        // A null name is rejected before normalization, so no null key can ever reach the
        // dictionary.
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        // Adding, looking up and removing all compare this same normalized form, so a name
        // supplied in any form that normalizes alike reaches one entry.
        name = StringUtil.normalize(name);

        // An existing key has its value overwritten in place, so each normalized name appears at
        // most once.
        if (getEntries().containsKey(name)) {
            getEntries().set_Item(name, value);
        } else {
            getEntries().addItem(name, value);
        }

        // The returned index is looked up after the write, so it is valid for both a new entry and
        // a replaced one.
        return this.getEntries().indexOfKey(name);
    }

    /**
     * Removes the entry with the specified name from the collection.
     *
     * @param name
     *         A name of the item.
     */
    @Override
    public final void remove(String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        // The name must be normalized exactly as on insert, or the stored key would never match.
        name = StringUtil.normalize(name);

        getEntries().removeItemByKey(name);
    }

    /**
     * Determines whether the collection contains an entry with the specified name.
     *
     * @param name
     *         A name of the item.
     */
    @Override
    public final boolean contains(String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        name = StringUtil.normalize(name);

        return getEntries().containsKey(name);
    }

    /**
     * Removes all entries from the collection.
     */
    public final void clear4() {
        getEntries().clear();
    }

    /**
     * Gets an array containing all the keys of the collection.
     *
     * @return An array containing all keys of the collection.
     */
    @Override
    public final String[] getKeys() {
        // Keys are copied into a new array, so changes to the returned array do not affect the
        // collection.
        String[] arr = new String[getEntries().getKeys().size()];
        getEntries().getKeys().copyToTArray(arr, 0);
        return arr;
    }

    /**
     * Gets entry by the name from the collection.
     *
     * @param name
     *         A name of the item.
     *
     * @return Value of the item.
     */
    @Override
    public final String get_Item(String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        name = StringUtil.normalize(name);

        // The one-element array serves as the out parameter of tryGetValue. A missing name and a
        // stored null value both return null.
        String[] value = {null};
        getEntries().tryGetValue(name, value);
        return value[0];
    }

    @Override
    public final void copyTo(ArrayBase array, int index) {
        this.getEntries().copyTo(array, index);
    }

    /**
     * True if collection is synchronized (thread safe).
     */
    @Override
    public final boolean isSynchronized() {
        // No locking is done. Callers that share an instance across threads must synchronize on
        // getSyncRoot themselves.
        return false;
    }

    /**
     * Gets the object that can be used to synchronize access to the collection.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final Enumerator<DictionaryEntry<String, String>> getEntryIterator() {
        return getEntries().getEntryIterator();
    }

    public Iterable asIterable() {
        return this.getEntryIterator();
    }

    public Iterator iterator() {
        return this.getEntryIterator();
    }
}
