/*
 * Gives a read view of a WeakValueMap's values that dereferences each stored WeakReference as it
 * iterates. It yields null for cleared references and takes its size from the map.
 */
package com.belvovio.comparison.internal.cache.collections;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.Iterator;

class WeakValues extends AbstractCollection {
    final WeakValueMap map;

    WeakValues(WeakValueMap map) {
        this.map = map;
    }

    public Iterator iterator() {
        return new Iterator() {
            Iterator backingIterator = map.backingMap.values().iterator();

            public boolean hasNext() {
                return backingIterator.hasNext();
            }

            public Object next() {
                // Null when that value has already been collected.
                return ((WeakReference) backingIterator.next()).get();
            }

            public void remove() {
                backingIterator.remove();
            }
        };
    }

    public int size() {
        return map.size();
    }
}
