/*
 * Keeps NumberingInstance objects in list order and also in byIndex, an array slot chosen by each
 * instance's own getIndex(), for direct lookup. addInstance, insertInstance, remove and
 * removeInstance update both structures together, and instances with index 0 are never placed in
 * the array. getInstance and removeInstance take a list position, while findByIndex takes an
 * instance index. The untyped BaseList overrides cast their arguments and call the typed methods.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.model.layout5.runtime.interop.Iterables;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.CloseableIterator;

/**
 * Represents list numbering instances collection.
 */
public class NumberingInstances extends BaseList {
    private ItemAccess<NumberingInstance> items;
    /**
     * Has eight slots, so only instance indices 1 through 7 can be placed. A later instance with
     * the same index overwrites the slot.
     */
    private NumberingInstance[] byIndex = new NumberingInstance[8];

    /**
     * this() creates a collection that is replaced at once by the given one. Every item already in
     * the given collection is then indexed.
     */
    NumberingInstances(ItemAccess<NumberingInstance> items) {
        this();
        this.items = items;
        Iterator<NumberingInstance> e = items.getIterator();
        try {
            while (e.hasNext()) {
                NumberingInstance item = e.next();
                indexInstance(item);
            }
        } finally {
            if (Iterables.isInstance(e, CloseableIterator.class)) {
                ((CloseableIterator) e).dispose();
            }
        }
    }

    NumberingInstances() {
        items = new ItemCollection<NumberingInstance>();
    }

    /**
     * Adds numbering instance to this numbering collection.
     */
    public final boolean addInstance(NumberingInstance item) {
        // Always returns true after appending and indexing.
        items.addItem(item);
        indexInstance(item);
        return true;
    }

    /**
     * Inserts numbering instance at the specified index into this numbering instances collection.
     */
    public final void insertInstance(int index, NumberingInstance item) {
        items.insertItem(index, item);
        indexInstance(item);
    }

    private void indexInstance(NumberingInstance item) {
        int index = item.getIndex();
        // Index 0 is skipped, so findByIndex(0) returns null even when such an instance is in the
        // list.
        if (index != 0) {
            byIndex[index] = item;
        }
    }

    /**
     * Removes all numbering instances from this numbering instances collection.
     */
    @Override
    public final void clear() {
        // Replaces the array with a fresh eight-slot one, so no lookup survives a clear.
        byIndex = new NumberingInstance[8];
        items.clear();
    }

    /**
     * Gets the numbering at the specified index.
     */
    public final NumberingInstance getInstance(int index) {
        return items.getItem(index);
    }

    /**
     * Returns null when no instance with that index has been added, or when it has since been
     * removed.
     */
    final NumberingInstance findByIndex(int index) {
        return byIndex[index];
    }

    final NumberingInstance lookupByIndex(int index) {
        return findByIndex(index);
    }

    /**
     * True only when the intervals of all instances together add up to more than zero. An empty
     * collection gives false.
     */
    final boolean hasPositiveLength() {
        double totalLength = 0.0;

        Iterator<NumberingInstance> items = this.items.getIterator();
        try {
            while (items.hasNext()) {
                NumberingInstance instance = items.next();
                totalLength += instance.totalLength();
            }

        } finally {
            if (Iterables.isInstance(items, CloseableIterator.class)) {
                ((CloseableIterator) items).dispose();
            }
        }
        return totalLength > 0.0;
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
    public final Iterator<NumberingInstance> iterator() {
        return items.getIterator();
    }

    /**
     * Removes the specified numbering instance object from the current collection.
     */
    @Override
    public final boolean remove(Object value) {
        // Non-NumberingInstance values return false. The slot is cleared only when the list
        // actually removed the item.
        if (value instanceof NumberingInstance) {
            NumberingInstance item = (NumberingInstance) value;
            boolean removeResult = items.removeItem(item);
            if (removeResult) {
                unindex(item);
            }
            return removeResult;
        }

        return false;
    }

    /**
     * Removes numbering instance at the specified index.
     */
    public final NumberingInstance removeInstance(int index) {
        // Reads the item at this position, clears its byIndex slot, then removes it from the list,
        // and returns the removed instance.
        NumberingInstance item = getInstance(index);
        unindex(items.getItem(index));
        items.removeItemAt(index);
        return item;
    }

    private void unindex(NumberingInstance item) {
        int index = item.getIndex();
        // The slot for this index is cleared even if it now holds a different instance with the
        // same index.
        if (index != 0) {
            byIndex[index] = null;
        }
    }

    /**
     * Returns the number of items contained in this collection.
     */
    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public void sort(Comparator arg0) {
        super.sort(arg0);
    }

    @Override
    public Object remove(int arg0) {
        return this.removeInstance(arg0);
    }

    @Override
    public void add(int arg0, Object arg1) {
        this.insertInstance(arg0, (NumberingInstance) arg1);
    }

    @Override
    public Object get(int arg0) {
        return getInstance(arg0);
    }

    @Override
    public boolean add(Object arg0) {
        return addInstance((NumberingInstance) arg0);
    }
}
