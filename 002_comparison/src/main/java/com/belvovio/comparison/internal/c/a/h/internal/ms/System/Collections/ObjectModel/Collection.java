/*
 * Wraps an inner list and delegates its public operations to it. Adds, removals by value and
 * indexed sets go through the insertItem, removeAt and setItem hooks, so a subclass that overrides
 * those hooks sees those changes. clear goes straight to the inner list without passing through
 * any hook. The synchronisation root comes from the inner list, with a lazily created object as a
 * fallback.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

@SerializableAttribute()
public class Collection<T> implements IGenericList<T> {
    /**
     * Inner list holding the elements, package-visible; the constructor fills it with a new List.
     */
    IGenericList<T> list;
    private Object syncRoot;
    private Object syncLock;

    public Collection() {
        this.syncLock = new Object();
        List list = new List<T>();
        this.syncRoot = list.getSyncRoot();
        this.list = list;
    }

    @Override
    public void addItem(T item) {
        // Appending is an insert at the current end, so it passes through the insertItem hook.
        this.insertItem(this.list.size(), item);
    }

    @Override
    public void clear() {
        this.list.clear();
    }

    @Override
    public boolean containsItem(T item) {
        return this.list.containsItem(item);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        this.list.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        return this.list.iterator();
    }

    @Override
    public boolean removeItem(T item) {
        // Removal goes through the removeAt hook at the position indexOfItem reports; false means
        // indexOfItem found no match.
        int indexOfItem = this.indexOfItem(item);
        if (indexOfItem == -1) {
            return false;
        }
        this.removeAt(indexOfItem);
        return true;
    }

    @Override
    public int indexOfItem(T item) {

        return this.list.indexOfItem(item);
    }

    @Override
    public void insertItem(int index, T item) {
        this.list.insertItem(index, item);
    }

    @Override
    public void removeAt(int index) {
        this.list.removeAt(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public T get_Item(int index) {
        return this.list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        // Routes through the protected setItem hook so subclasses can check or track replacements.
        this.setItem(index, value);
    }

    protected void setItem(int index, T value) {
        this.list.set_Item(index, value);
    }

    @Override
    public boolean isReadOnly() {
        return this.list.isReadOnly();
    }

    /**
     * Uses the inner list's sync root when it is an ICollection; otherwise creates one object
     * under syncLock, where the second null check stops two threads from each creating their own.
     */
    final Object resolveSyncRoot() {
        if (this.syncRoot == null) {
            ICollection collection = Operators.as(this.list, ICollection.class);
            if (collection != null) {
                this.syncRoot = collection.getSyncRoot();
            } else {
                synchronized (this.syncLock) {
                    if (this.syncRoot == null) {
                        this.syncRoot = new Object();
                    }
                }
            }
        }
        return this.syncRoot;
    }
}
