/*
 * Wraps an ItemList and forwards each list operation to it; the list operations themselves take no
 * lock. addItem, set_Item and removeItem are built on insertItem, replaceAt and removeAt, so a
 * subclass that overrides those three sees every add, replace and remove made through this class.
 * clear goes straight to inner. The lock object for the untyped views is found or made by
 * resolveSyncRoot.
 */
package com.belvovio.comparison.internal.collections2;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.common.lib.imaging.ported.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.lib.imaging.system.collections.UntypedCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.common.lib.imaging.system.types.TypeUtils;

@CadSerializable
public class SynchronizedList<T> implements ItemCollection<T> {
    /**
     * Package-private, and read directly by the untyped views in this package.
     */
    ItemCollection<T> inner;

    public SynchronizedList() {
        ItemList<T> list = new ItemList<T>();
        syncRoot = list.getSyncRoot();
        inner = list;
    }

    private final Object syncLock = new Object();
    private Object syncRoot;

    @Override
    public void addItem(T value) {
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
    public void copyToTArray(T[] array, int arrayIndex) {
        inner.copyToTArray(array, arrayIndex);
    }

    @Override
    public ItemIterator<T> iterator() {
        return inner.iterator();
    }

    @Override
    public boolean removeItem(T value) {
        int index = indexOfItem(value);
        if (index == -1) {
            return false;
        }

        removeAt(index);
        return true;
    }

    @Override
    public int indexOfItem(T value) {
        return inner.indexOfItem(value);
    }

    @Override
    public void insertItem(int index, T item) {
        inner.insertItem(index, item);
    }

    @Override
    public void removeAt(int index) {
        inner.removeAt(index);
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
        replaceAt(index, value);
    }

    protected void replaceAt(int index, T item) {
        inner.set_Item(index, item);
    }

    @Override
    public boolean isReadOnly() {
        return inner.isReadOnly();
    }

    /**
     * syncRoot is normally set by the constructor from the ItemList. If it is null, inner's own
     * sync root is used when inner is an UntypedCollection. Otherwise a new Object is made under
     * syncLock, and the null check is repeated inside the lock so that a second thread reuses the
     * first thread's object.
     */
    final Object resolveSyncRoot() {
        if (syncRoot == null) {
            UntypedCollection listSync = TypeUtils.asType(inner, UntypedCollection.class);
            if (listSync != null) {
                syncRoot = listSync.getSyncRoot();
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
}
