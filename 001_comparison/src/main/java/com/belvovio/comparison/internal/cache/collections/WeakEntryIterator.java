/*
 * Walks a WeakValueMap's backing entries and wraps each one so its value reads as the referent of
 * the stored WeakReference. That referent can be null once it has been cleared. Setting a value
 * stores a new WeakReference, and removal goes straight through to the backing iterator.
 */
package com.belvovio.comparison.internal.cache.collections;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

class WeakEntryIterator implements Iterator {
    final Iterator backingIterator;
    final WeakValueMap map;

    WeakEntryIterator(WeakValueMap map) {
        this.map = map;
        backingIterator = map.backingMap.entrySet().iterator();
    }

    public boolean hasNext() {
        return backingIterator.hasNext();
    }

    public Map.Entry nextEntry() {
        return new Map.Entry() {
            final Map.Entry delegate = (Map.Entry) backingIterator.next();

            public Object getKey() {
                return delegate.getKey();
            }

            public Object getValue() {
                // Returns null when the referent has been collected.
                return ((WeakReference) delegate.getValue()).get();
            }

            public Object setValue(Object newValue) {
                WeakReference val = (WeakReference) delegate.setValue(
                        new WeakReference(newValue));
                return val != null ? val.get() : null;
            }

            // Equality and hashing use the backing entry, which holds the WeakReference and not
            // the referent.
            public boolean equals(Object obj) {
                return delegate.equals(obj);
            }

            public int hashCode() {
                return delegate.hashCode();
            }

            public String toString() {
                return delegate.toString();
            }
        };
    }

    public void remove() {
        backingIterator.remove();
    }

    public Object next() {
        return nextEntry();
    }
}
