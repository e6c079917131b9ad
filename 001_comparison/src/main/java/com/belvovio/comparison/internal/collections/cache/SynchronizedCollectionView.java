/*
 * Offers a SyncListWrapper as a non-generic ICollection. Size, copying and iteration go to the
 * wrapper's inner list directly, and the sync root comes from syncRootLazy. syncList must be
 * assigned before any method is called.
 */
package com.belvovio.comparison.internal.collections.cache;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

class SynchronizedCollectionView implements ICollection {
    
    SyncListWrapper syncList;
    
    @Override
    public int size() {
        return syncList.inner.size();
    }
    
    @Override
    public boolean isSynchronized() {
        // Always false, even though a sync root is available.
        return false;
    }
    
    @Override
    public Object getSyncRoot() {
        return syncList.syncRootLazy();
    }
    
    @Override
    public void copyTo(ArrayBase array, int arrayIndex) {
        // The ArrayBase is unwrapped and cast to Object[] before being passed to copyToTArray.
        syncList.inner.copyToTArray((Object[]) ArrayBase.unwrap(array), arrayIndex);
    }
    
    @Override
    public Iterable getIterable() {
        return syncList.inner.getEnumerator();
    }
    
    @Override
    public Iterator iterator() {
        return getIterable();
    }
    
}
