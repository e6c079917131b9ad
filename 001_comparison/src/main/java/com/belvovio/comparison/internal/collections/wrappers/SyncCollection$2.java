/*
 * A non-generic IList view of a SyncCollection. Reads and edits go to the collection's inner list,
 * and the sync root comes from resolveSyncRoot. copyTo goes through the collection itself rather
 * than the inner list. The collection field must be set before any call.
 */
package com.belvovio.comparison.internal.collections.wrappers;

import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IEnumerable;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IList;

import java.util.Iterator;

class SyncCollection$2 implements IList
{
    SyncCollection collection;

    @Override
    public boolean isReadOnly()
    {
        return collection.inner.isReadOnly();
    }

    
    @Override
    public Object get_Item(int index)
    {
        return collection.inner.get_Item(index);
    }

    
    @Override
    public void set_Item(int index, Object value)
    {
        collection.inner.set_Item(index, value);
    }

    
    @Override
    public int addItem(Object value)
    {
        // Returns the position the item lands at, which is the size before adding: adding to a
        // 3-element list returns 3.
        int index = collection.inner.size();
        collection.inner.addItem(value);
        return index;
    }

    
    @Override
    public void removeItem(Object value)
    {
        collection.inner.removeItem(value);
    }

    
    @Override
    public void insertItem(int index, Object value)
    {
        collection.inner.insertItem(index, value);
    }

    
    @Override
    public void removeAt(int index)
    {
        collection.inner.removeAt(index);
    }

    
    @Override
    public void clear()
    {
        collection.inner.clear();
    }

    
    @Override
    public boolean contains(Object value)
    {
        return collection.inner.containsItem(value);
    }

    
    @Override
    public int indexOf(Object value)
    {
        return collection.inner.indexOfItem(value);
    }

    
    @Override
    public int size()
    {
        return collection.inner.size();
    }

    
    @Override
    public boolean isSynchronized()
    {
        // Reports false even though getSyncRoot hands out a shared object; no method here takes
        // that lock.
        return false;
    }

    
    @Override
    public Object getSyncRoot()
    {
        return collection.resolveSyncRoot();
    }

    
    @Override
    public void copyTo(ArrayUtil array, int index)
    {
        // Unwraps the ArrayUtil to an Object[] so the generic copy can write into it.
        collection.copyToTArray((Object[]) (Object[]) ArrayUtil.unwrap(array), index);
    }

	@Override
	public IEnumerable enumerateUntyped() {
		return collection.inner.createEnumerator();
	}

	@Override
	public Iterator iterator() {
		return enumerateUntyped();
	}
}
