/*
 * Non-generic list view over a SynchronizedList that forwards reads, writes, inserts and removals
 * to the owner's inner set, and copying to the owner's copyToTArray. These calls reach inner
 * directly rather than the owner's overridable methods such as insertItem or setItem, so a
 * subclass's logic in those methods does not run for changes made through this view.
 */
package com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.LayerSet;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;

import java.util.Iterator;

class SynchronizedList$2 implements LayerSet {
    SynchronizedList owner;

    @Override
    public boolean isReadOnly() {
        return owner.inner.isReadOnly();
    }

    @Override
    public Object get_Item(int i) {
        return owner.inner.get_Item(i);
    }

    @Override
    public void set_Item(int i, Object value) {
        owner.inner.set_Item(i, value);
    }

    @Override
    public int addItem(Object value) {
        // The index is read before the add, so it is the new item's position at the end; with 3
        // items the call returns 3.
        int index = owner.inner.size();
        owner.inner.addItem(value);
        return index;
    }

    @Override
    public void removeItem(Object value) {
        // The boolean from inner is dropped, so removing an absent value gives no signal.
        owner.inner.removeItem(value);
    }

    @Override
    public void insertItem(int i, Object value) {
        owner.inner.insertItem(i, value);
    }

    @Override
    public void removeAt(int i) {
        owner.inner.removeAt(i);
    }

    @Override
    public void clear() {
        owner.inner.clear();
    }

    @Override
    public boolean contains(Object value) {
        return owner.inner.containsItem(value);
    }

    @Override
    public int indexOf(Object value) {
        return owner.inner.indexOfItem(value);
    }

    @Override
    public int size() {
        return owner.inner.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        // Shares the owner's lazily resolved sync root, the same object SynchronizedList$1
        // returns.
        return owner.resolveSyncRoot();
    }

    @Override
    public void copyTo(ArrayHelper array, int index) {
        owner.copyToTArray((Object[]) ArrayHelper.getArray(array), index);
    }

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        return owner.inner.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getNonGenericEnumerator();
    }
}
