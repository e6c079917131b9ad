/*
 * Generic list that keeps its storage in an inner ItemSet, by default a new ElementList, and gives
 * subclasses hooks. Additions go through insertItem, removal by value through indexOfItem and
 * removeAt, and indexed writes through the protected setItem. A subclass overriding those methods
 * therefore sees every add, value removal and replacement made through this class's public
 * methods. resolveSyncRoot supplies one shared lock object for the non-generic views.
 */
package com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.SourceMarker;
import com.belvovio.comparison.internal.core.shared.html.compat.net.runtime.TypeUtils;

import java.util.Iterator;

@SourceMarker
public class SynchronizedList<T> implements ItemSet<T> {
    /**
     * Package-visible so the non-generic view classes can reach the storage directly.
     */
    ItemSet<T> inner;
    /**
     * Taken from the ElementList at construction; resolveSyncRoot fills it in later only if it is
     * still null.
     */
    private Object syncRoot;
    /**
     * Initialized at the field, so it exists before the constructor body runs and guards the lazy
     * creation of a fallback root.
     */
    private Object syncLock = new Object();

    public SynchronizedList() {
        ElementList<T> list = new ElementList<T>();
        syncRoot = list.getSyncRoot();
        inner = list;
    }

    @Override
    public void addItem(T value) {
        // Appending is an insert at the current size, for example at position 4 in a list of 4
        // items.
        insertItem(inner.size(), value);
    }

    @Override
    public void clear() {
        inner.clear();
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
    public boolean removeItem(T value) {
        // Returns false with no change when the value is absent; otherwise removes the position
        // indexOfItem reported.
        int pos = indexOfItem(value);

        if (pos == -1)
            return false;

        removeAt(pos);
        return true;
    }

    @Override
    public int indexOfItem(T value) {
        return inner.indexOfItem(value);
    }

    @Override
    public void insertItem(int pos, T value) {
        inner.insertItem(pos, value);
    }

    @Override
    public void removeAt(int pos) {
        inner.removeAt(pos);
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
        setItem(index, value);
    }

    protected void setItem(int index, T value) {
        inner.set_Item(index, value);
    }

    @Override
    public boolean isReadOnly() {
        return inner.isReadOnly();
    }

    final Object resolveSyncRoot() {
        if (syncRoot == null) {
            // Prefers the inner set's own root when it is a non-generic ItemCollection; otherwise
            // one new Object is created, with the second null check under the lock keeping two
            // threads from each creating one.
            ItemCollection coll = TypeUtils.tryCast(inner, ItemCollection.class);
            if (coll != null) {
                syncRoot = coll.getSyncRoot();
            } else {
                synchronized (syncLock) {
                    if (syncRoot == null) {
                        syncRoot = new Object();
                    }
                }
            }
        }

        return syncRoot;
    }

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
