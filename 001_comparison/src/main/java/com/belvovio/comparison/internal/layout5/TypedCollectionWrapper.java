/*
 * Adapts an ItemContainer to java.util.Collection, forwarding each operation to the container and
 * using elementType to cast incoming objects before they reach it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.ItemContainer;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collection adapter over a typed item container.
 */
class TypedCollectionWrapper<T> implements Collection<T> {
    /**
     * The underlying container.
     */
    private ItemContainer<T> items;

    /**
     * The element type.
     */
    private Class<T> elementType;

    @Override
    public boolean add(T t) {
        // Always reports a change; duplicates are left to the container.
        items.addItem(t);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // Returns true whenever c is non-empty, since every element is passed to the container.
        boolean changed = false;
        for (T item : c) {
            items.addItem(item);
            changed = true;
        }
        return changed;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object o) {
        // Class.cast throws ClassCastException for a non-null object of another type instead of
        // returning false.
        return items.containsItem(elementType.cast(o));
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object o : c) {
            if (!items.containsItem(elementType.cast(o))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterateItems();
    }

    @Override
    public boolean remove(Object o) {
        return items.removeItem(elementType.cast(o));
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = false;
        for (Object o : c) {
            changed |= items.removeItem(elementType.cast(o));
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        // Items to drop are collected first and removed afterwards, so the container is not
        // changed while it is being iterated.
        List<Object> removed = new ArrayList<Object>();
        final Iterator itemsIterator = items.iterateItems();
        while (itemsIterator.hasNext()) {
            Object item = itemsIterator.next();
            if (!c.contains(item)) {
                removed.add(item);
            }
        }
        return removeAll(removed);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object[] toArray() {
        return ArrayHelper.toArray(elementType, items);
    }

    @Override
    public <E> E[] toArray(E[] a) {
        // The given array is reused when it is large enough; otherwise a new array of the same
        // component type and exact size is created.
        Object[] array = a.length >= size() ? a : (Object[]) Array.newInstance(a.getClass().getComponentType(), size());
        items.copyToTArray(array, 0);
        return (E[]) array;
    }
}
