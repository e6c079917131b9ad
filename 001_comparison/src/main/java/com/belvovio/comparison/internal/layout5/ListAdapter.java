/*
 * Presents an ItemList as a ReadOnlyList by forwarding size, indexed get and iteration to the list
 * it was given. It keeps a reference rather than a snapshot, so it reflects whatever that list
 * holds at each call.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.ItemIterator;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.ItemList;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.enumeration.Enumerator;

import java.util.Iterator;

final class ListAdapter<T> implements ReadOnlyList<T> {
    public ListAdapter(ItemList<T> list) {
        items = list;
    }

    private final ItemList<T> items;

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final T get(int index) {
        return items.get(index);
    }

    @Override
    public final ItemIterator<T> nativeIterator() {
        return items.nativeIterator();
    }

    /**
     * toCollection and iterator both return nativeIterator(), so Enumerator callers and for-each
     * loops walk the items through the same ItemIterator type.
     */
    @Override
    public Enumerator toCollection() {
        return nativeIterator();
    }

    @Override
    public Iterator iterator() {
        return nativeIterator();
    }
}
