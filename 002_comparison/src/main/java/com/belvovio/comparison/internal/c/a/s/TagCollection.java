package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/**
 * Represents a sorted collection of tags.
 */
final public class TagCollection implements ITagCollection {
    /**
     * Entries are kept sorted by normalized name, so indices and name order follow key order, not
     * insertion order.
     */
    private final SortedList<String, String> entries = new SortedList<String, String>();

    final SortedList<String, String> getEntries() {
        return this.entries;
    }

    /**
     * The package-private constructor means only code in this package creates collections.
     */
    TagCollection() {
    }

    /**
     * Gets the number of tags in the collection.
     * 
     * @return the number of tags in the collection.
     */
    @Override
    public final int size() {
        return getEntries().size();
    }

    /**
     * Adds an entry to tag collection.
     * 
     * @param name Name of the tag.
     * @param value Value of the tag.
     * @return the index of the entry.
     */
    @Override
    public final int add(String name, String value) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        // Every method normalizes the name before touching the list; if one method skipped it,
        // that method could miss tags stored by the others.
        name = StringExtensions.normalize(name);

        // Add or replace entry
        if (getEntries().containsKey(name)) {
            // Adding an existing name replaces its value and keeps a single entry per name.
            getEntries().set_Item(name, value);
        } else {
            getEntries().addItem(name, value);
        }

        // The index is read after the insert because the list places a key by sort order; a new
        // key can shift the indices of later keys.
        return getEntries().indexOfKey(name);
    }

    /**
     * Removes an entry from tag collection.
     * 
     * @param name Name of the tag.
     */
    @Override
    public final void remove(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        name = StringExtensions.normalize(name);

        getEntries().removeItemByKey(name);
    }

    /**
     * Determines whether the tag collection contains a tag with the given name.
     * 
     * @param name Name of the tag.
     * 
     * @return true if the tag collection contains a tag specified by name;
     * otherwise, false.
     */
    @Override
    public final boolean contains(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        name = StringExtensions.normalize(name);

        return getEntries().containsKey(name);
    }

    /**
     * Gets names of the tags.
     * 
     * @return The names of the tags.
     */
    @Override
    public final String[] getNamesOfTags() {
        // Names come back in the list's sorted key order.
        String[] names = new String[getEntries().getKeys().size()];
        getEntries().getKeys().copyToTArray(names, 0);
        return names;
    }

    /**
     * Gets value of the tag.
     * 
     * @param name Name of the tag.
     * 
     * @return Value of the tag if found, null otherwise.
     */
    @Override
    public final String get_Item(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        name = StringExtensions.normalize(name);

        // A one-element array serves as the out slot; it stays null when the name is absent.
        String[] result = new String[] { null };
        getEntries().tryGetValue(name, result);
        return result[0];
    }

    /**
     * Copies tags to an array.
     */
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        getEntries().copyTo(array, index);
    }

    /**
     * Always returns false.
     */
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    /**
     * Returns this collection.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iterator() {
        return getEntries().iterator();
    }
}
