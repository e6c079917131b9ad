/*
 * Holds the object readers of one drawing, keyed by handle, in two structures kept in step: a list
 * that fixes iteration order and a dictionary for lookup by handle. Every change to membership
 * clears a cached array of handles, which getHandles rebuilds on demand from the dictionary keys.
 * A handle range resolver can be built over the collection once it is filled and read back through
 * getHandleIndex.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.generic.CollectionIterator;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;

import java.util.Iterator;

public class CadObjectCollection implements CadCollection<ObjectReaderBase> {
    /**
     * Sets iteration order: new or replacing items go to the end, and sortByHandle reorders the
     * list in place.
     */
    private ItemList<ObjectReaderBase> objects = new ItemList<ObjectReaderBase>();
    /**
     * Must hold exactly the readers in objects, so that lookups and removals act on the same
     * items.
     */
    private Dictionary2<Long, ObjectReaderBase> byHandle = new Dictionary2<Long, ObjectReaderBase>();
    private CadHandleRangeResolver handleIndex;
    /**
     * Built lazily by getHandles and set to null on every add, replace or removal; null means it
     * must be rebuilt.
     */
    private int[] cachedHandles;

    public final void addOrReplace(ObjectReaderBase item) {
        long handle = item.getHandle();
        // On a duplicate handle the old reader is removed from the list and the new one appended,
        // so a replaced item moves to the end of iteration order instead of keeping its place.
        if (byHandle.containsKey(handle)) {
            objects.removeItem(byHandle.get_Item(handle));
            objects.addItem(item);
            byHandle.set_Item(handle, item);
        } else {
            objects.addItem(item);
            byHandle.addItem(item.getHandle(), item);
        }
        cachedHandles = null;
    }

    public final void removeByHandle(long handle) {
        // An unknown handle is ignored and leaves the cached handles intact.
        if (!byHandle.containsKey(handle)) {
            return;
        }
        objects.removeItem(byHandle.get_Item(handle));
        byHandle.removeItemByKey(handle);
        cachedHandles = null;
    }

    /**
     * Returns null when no reader has the handle.
     */
    public final ObjectReaderBase findByHandle(long handle) {
        ObjectReaderBase item = null;
        if (byHandle.containsKey(handle)) {
            item = byHandle.get_Item(handle);
        }
        return item;
    }

    public final void sortByHandle() {
        objects.sort(new CadObjectComparator());
    }

    public final int[] getHandles() {
        if (cachedHandles == null) {
            // The array follows the dictionary's key order, not the list's, so sorting does not
            // change it. The same array is returned until the next change, so callers must not
            // modify it.
            cachedHandles = new int[byHandle.getKeys().size()];
            int index = 0;
            Iterator iterator = byHandle.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    // Each key is unboxed as a long and narrowed to int.
                    int handle = (int) TypeUtils.unbox(iterator.next(), long.class).longValue();
                    cachedHandles[index++] = handle;
                }
            } finally {
                // Runs even when the loop throws, disposing the iterator if it is disposable.
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return cachedHandles;
    }

    /**
     * Creates the handle index over the current contents of this collection.
     */
    public final void initHandleIndex() {
        // Calling this again replaces the previous index.
        handleIndex = new CadHandleRangeResolver(this);
    }

    /**
     * Returns the handle index, or null if initHandleIndex() has not been called.
     */
    public final CadHandleRangeResolver getHandleIndex() {
        return handleIndex;
    }

    @Override
    public final CollectionIterator<ObjectReaderBase> iterator() {
        return objects.iterator();
    }
}
