package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.MapEntry;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.SortedItemMap;
import com.belvovio.comparison.internal.core.office.slides.runtime.types.NullArgumentException;
import com.belvovio.comparison.internal.core.office.slides.runtime.types.StringUtil;

import java.util.Iterator;

/**
 * Represents Tag collection of the presentation object.
 */
public final class TagCollection implements ITagCollection {
    /**
     * Keys are stored upper-cased, so tag names are case-insensitive, and indexes follow the
     * sorted key order.
     */
    private final SortedItemMap<String, String> tagMap;

    TagCollection() {
        this.tagMap = new SortedItemMap<String, String>();
    }

    SortedItemMap<String, String> getTagMap() {
        return tagMap;
    }

    /**
     * Gets the size.
     *
     * @return the size.
     */
    @Override
    public int size() {
        return this.getTagMap().size();
    }

    /**
     * Adds a new tag to the collection.
     *
     * @param name  Tag name
     * @param value Tag value
     * @return Index of newly added tag
     */
    @Override
    public int add(String name, String value) {
        // Only the name is checked for null; a null value is stored as given.
        if (name == null) {
            throw new NullArgumentException("name");
        }

        // "Author" and "author" map to the same entry, and the later value replaces the earlier
        // one.
        String upperName = StringUtil.toUpper(name);

        if (this.getTagMap().containsKey(upperName)) {
            this.getTagMap().set_Item(upperName, value);
        } else {
            this.getTagMap().addItem(upperName, value);
        }

        // The index is the position in sorted key order, so adding another tag can shift it.
        return this.getTagMap().indexOfKey(upperName);
    }

    /**
     * Removes tag from the collection
     *
     * @param name Name of the tag
     */
    @Override
    public void remove(String name) {
        if (name == null) {
            throw new NullArgumentException("name");
        }

        String upperName = StringUtil.toUpper(name);
        this.getTagMap().removeItemByKey(upperName);
    }

    /**
     * Defines, does collection contain tag with specified name or not
     *
     * @param name Name of the tag
     * @return True if collection does contain tag with specified name, otherwise false
     */
    @Override
    public boolean contains(String name) {
        if (name == null) {
            throw new NullArgumentException("name");
        }

        String upperName = StringUtil.toUpper(name);
        return this.getTagMap().containsKey(upperName);
    }

    @Override
    public String[] getNamesOfTags() {
        // Names come back upper-cased and in sorted order, not in the order they were added.
        String[] listOfTagNames = new String[this.getTagMap().getKeys().size()];
        this.getTagMap().getKeys().copyToTArray(listOfTagNames, 0);
        return listOfTagNames;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public String get_Item(String name) {
        if (name == null) {
            throw new NullArgumentException("name");
        }

        String upperName = StringUtil.toUpper(name);
        // The one-element array serves as an out parameter. It stays null for a missing tag, so a
        // missing tag and a stored null value look the same.
        String[] value = new String[]{null};
        this.getTagMap().tryGetValue(upperName, value);
        return value[0];
    }

    @Override
    public ItemEnumerator<MapEntry<String, String>> getEnumerator() {
        return this.getTagMap().getEnumerator();
    }

    @Override
    public ItemIterator getEnumeratorBase() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
