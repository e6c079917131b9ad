package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemCollection;

/**
 * Represents list numbering levels.
 */
public class NumberingLevels extends BaseList {
    private ItemAccess<NumberingLevel> items;

    NumberingLevels(ItemAccess<NumberingLevel> items) {
        this.items = items;
    }

    NumberingLevels() {
        items = new ItemCollection<NumberingLevel>(2);
    }

    /**
     * Adds numbering level to the end of this numbering instance levels collection.
     */
    public boolean addLevel(NumberingLevel level) {
        if (level == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        level.setStart(size() + 1);
        items.addItem(level);
        return true;
    }

    /**
     * Inserts a numbering level at the specified index.
     */
    public void insertLevel(int index, NumberingLevel level) {
        this.setLevelAt(index, level);
    }

    /**
     * Removes all the list levels.
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Determines whether numbering level is in this numbering instance levels collection.
     */
    @Override
    public final boolean contains(Object level) {
        return items.containsItem((NumberingLevel) level);
    }

    /**
     * Gets the list level with the specified index.
     */
    public NumberingLevel getLevel(int index) {
        return items.getItem(index);
    }

    final NumberingLevel levelAt(int index) {
        return items.getItem(index);
    }

    /**
     * Determines the index of a specific list level in this numbering instance levels collection.
     */
    @Override
    public final int indexOf(Object level) {
        return items.indexOfItem((NumberingLevel) level);
    }

    final void setLevelAt(int index, NumberingLevel value) {
        items.insertItem(index, value);
    }

    /**
     * Gets a value indicating whether this collection is read-only.
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Returns an enumerator that iterates through a collection.
     */
    @Override
    public final Iterator<NumberingLevel> iterator() {
        return items.getIterator();
    }

    /**
     * Removes the specified level from this numbering instance levels collection.
     */
    @Override
    public final boolean remove(Object levelObj) {
        if (levelObj == null)
            return false;

        NumberingLevel level = (NumberingLevel) levelObj;

        if (level.getStart() != this.size())
            return false;

        return items.removeItem(level);
    }

    /**
     * Removes the numbering level from this numbering instance levels collection.
     */
    public NumberingLevel removeLevel(int index) {
        NumberingLevel item = getLevel(index);
        this.removeAt(index);
        return item;
    }

    // Only the level whose start equals the current size is removed.
    @Override
    final void removeAt(int index) {
        if (items.getItem(index).getStart() != this.size())
            return;

        items.removeItemAt(index);
    }

    /**
     * Gets number of levels contained in this numbering collection.
     */
    @Override
    public final int size() {
        return items.size();
    }

    ItemCollection<NumberingLevel> copyLevels() {
        return new ItemCollection<NumberingLevel>(items);
    }

    @Override
    public void sort(Comparator arg0) {
        super.sort(arg0);
    }

    @Override
    Object elementAt(int index) {
        return levelAt(index);
    }

    @Override
    public Object remove(int arg0) {
        return this.removeLevel(arg0);
    }

    @Override
    public void add(int arg0, Object arg1) {
        this.insertLevel(arg0, (NumberingLevel) arg1);
    }

    @Override
    public Object get(int arg0) {
        return getLevel(arg0);
    }

    @Override
    public boolean add(Object arg0) {
        return addLevel((NumberingLevel) arg0);
    }
}
