/*
 * Wraps another ItemCollection as a read-only view. Reads such as size, get_Item, containsItem,
 * indexOfItem, copying and iteration are passed to it, and every method that would change the
 * contents throws OverflowException2 instead.
 */
package com.belvovio.comparison.internal.collections2;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.common.lib.imaging.ported.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.common.lib.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.common.lib.imaging.system.exceptions.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class ReadOnlyList<T> implements ItemCollection<T> {

    /**
     * Held by reference, so changes later made through the wrapped collection itself show up in
     * this view.
     */
    private ItemCollection<T> inner;

    public ReadOnlyList(ItemCollection<T> list) {
        // A null list is rejected here so that no read method has to check for it.
        if (list == null) {
            throw new ArgumentNullException2("list");
        }
        inner = list;
    }

    @Override
    public void addItem(T value) {
        throw new OverflowException2();
    }

    @Override
    public void clear() {
        throw new OverflowException2();
    }

    @Override
    public boolean containsItem(T value) {
        return inner.containsItem(value);
    }

    @Override
    public void copyToTArray(T[] array, int index) {
        inner.copyToTArray(array, index);
    }

    @Override
    public ItemIterator<T> iterator() {
        // The iterator comes straight from the wrapped collection, not from a copy.
        return inner.iterator();
    }

    @Override
    public int indexOfItem(T value) {
        return inner.indexOfItem(value);
    }

    @Override
    public void insertItem(int index, T item) {
        throw new OverflowException2();
    }

    @Override
    public boolean removeItem(T value) {
        throw new OverflowException2();
    }

    @Override
    public void removeAt(int index) {
        throw new OverflowException2();
    }

    @Override
    public int size() {
        return inner.size();
    }

    @Override
    public T get_Item(int index) {
        return inner.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        throw new OverflowException2();
    }

    @Override
    public boolean isReadOnly() {
        // Reports true whatever the wrapped collection's own isReadOnly returns.
        return true;
    }

}
