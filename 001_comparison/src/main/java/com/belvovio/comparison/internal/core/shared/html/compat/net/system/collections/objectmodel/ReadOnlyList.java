/*
 * Read-only view over another ItemSet: reads, counts, searches, copies and enumeration go straight
 * to the wrapped set, and every method that would change contents throws
 * NotSupportedOperationException. Changes made to the wrapped set through other references show
 * through this view, because it holds the set itself rather than a copy.
 */
package com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.NotSupportedOperationException;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.SourceMarker;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemSet;

import java.util.Iterator;

@SourceMarker
public class ReadOnlyList<T> implements ItemSet<T> {
    private ItemSet<T> inner;

    /**
     * Null is rejected at construction, so the later delegating calls always have a target.
     */
    public ReadOnlyList(ItemSet<T> list) {
        if (list == null)
            throw new ArgumentNullException("list");

        inner = list;
    }

    @Override
    public void addItem(T value) {
        // Each mutator throws without touching the wrapped set, so a failed call leaves the
        // contents unchanged.
        throw new NotSupportedOperationException();
    }

    @Override
    public void clear() {
        throw new NotSupportedOperationException();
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
    public ItemEnumerator<T> getEnumerator() {
        return inner.getEnumerator();
    }

    @Override
    public int indexOfItem(T value) {
        return inner.indexOfItem(value);
    }

    @Override
    public void insertItem(int index, T value) {
        throw new NotSupportedOperationException();
    }

    @Override
    public boolean removeItem(T value) {
        throw new NotSupportedOperationException();
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedOperationException();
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
        throw new NotSupportedOperationException();
    }

    @Override
    public boolean isReadOnly() {
        // Reports true regardless of what the wrapped set reports.
        return true;
    }

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        // Both enumeration forms hand out the wrapped set's own enumerator.
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
