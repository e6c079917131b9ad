/*
 * An entry collection backed by a single ItemList of CollectionEntry items, to which every
 * operation delegates. The typed methods do the work. The Object-based interface methods cast
 * their argument to CollectionEntry (or the array to CollectionEntry[]) and call the typed
 * counterpart, so any other type throws ClassCastException at the cast. Both iterator and
 * asEnumerable return what getEnumerator returns.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.slides.collections.UntypedEnumerator;
import com.belvovio.comparison.internal.core.engine.slides.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.engine.slides.collections.generic.ItemList;

import java.util.Iterator;

public class TypedItemList implements EntryCollection {
    /**
     * The sole storage. Size, read-only state and element order are all those of this list.
     */
    private final ItemList<CollectionEntry> items = new ItemList<>();

    /**
     * The constructor is package-private, so instances are created only from within this package.
     */
    TypedItemList() {
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isReadOnly() {
        return items.isReadOnly();
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    public final CollectionEntry getItem(int index) {
        return items.get_Item(index);
    }

    public final void setAt(int index, CollectionEntry value) {
        items.set_Item(index, value);
    }

    @Override
    public final Enumerator<CollectionEntry> getEnumerator() {
        return items.getItemEnumerator();
    }

    public int indexOf(CollectionEntry item) {
        return items.indexOfItem(item);
    }

    public void insertAt(int index, CollectionEntry item) {
        items.insertItem(index, item);
    }

    public void add(CollectionEntry x) {
        items.addItem(x);
    }

    public boolean contains(CollectionEntry item) {
        return items.containsItem(item);
    }

    public void copyTo(CollectionEntry[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    public boolean remove(CollectionEntry item) {
        return items.removeItem(item);
    }

    /**
     * The cast happens before delegation, so a value of the wrong type fails without touching the
     * list.
     */
    @Override
    public void set_Item(int index, Object value) {
        setAt(index, (CollectionEntry) value);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertAt(index, (CollectionEntry) item);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOf((CollectionEntry) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((CollectionEntry) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array must really be a CollectionEntry[] at run time. An array created as Object[]
        // fails this cast even when all its elements are entries.
        copyTo((CollectionEntry[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((CollectionEntry) item);
    }

    @Override
    public void addItem(Object item) {
        add((CollectionEntry) item);
    }

    @Override
    public UntypedEnumerator asEnumerable() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }
}
