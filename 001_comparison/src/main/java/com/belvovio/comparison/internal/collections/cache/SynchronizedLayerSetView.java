/*
 * Offers a SyncListWrapper as a non-generic LayerSet. Nearly every member works on the wrapper's
 * inner list directly, so overrides of insertItem, removeAt, setItem or clear on the wrapper are
 * not invoked through this view. copyTo is the one exception: it calls the wrapper, which forwards
 * to the inner list. The sync root comes from syncRootLazy, isSynchronized is always false, and
 * syncList must be assigned before use.
 */
package com.belvovio.comparison.internal.collections.cache;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.LayerSet;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

class SynchronizedLayerSetView implements LayerSet {
    
    SyncListWrapper syncList;

    @Override
    public boolean isReadOnly() {
        return syncList.inner.isReadOnly();
    }

    @Override
    public Object get_Item(int index) {
        return syncList.inner.get_Item(index);
    }

    @Override
    public void set_Item(int index, Object value) {
        syncList.inner.set_Item(index, value);
    }

    @Override
    public int addItem(Object value) {
        // Returns the size before the append, which is the index the new item gets at the end. For
        // example, with 3 items the result is 3.
        int count = syncList.inner.size();
        syncList.inner.addItem(value);
        return count;
    }

    @Override
    public void removeItem(Object value) {
        // The inner list's boolean result is discarded, so a value that is absent is ignored
        // silently.
        syncList.inner.removeItem(value);
    }

    @Override
    public void insertItem(int index, Object value) {
        syncList.inner.insertItem(index, value);
    }

    @Override
    public void removeAt(int index) {
        syncList.inner.removeAt(index);
    }

    @Override
    public void clear() {
        syncList.inner.clear();
    }

    @Override
    public boolean contains(Object value) {
        return syncList.inner.containsItem(value);
    }

    @Override
    public int indexOf(Object value) {
        return syncList.inner.indexOfItem(value);
    }

    @Override
    public int size() {
        return syncList.inner.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return syncList.syncRootLazy();
    }

    @Override
    public void copyTo(ArrayBase array, int arrayIndex) {
        // Routed through the wrapper's copyToTArray, which forwards to the inner list.
        syncList.copyToTArray((Object[]) ArrayBase.unwrap(array), arrayIndex);
    }

    @Override
    public Iterable getIterable() {
        return syncList.inner.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        // Iteration uses a fresh enumerator from the inner list.
        return getIterable();
        
    }
    
}
