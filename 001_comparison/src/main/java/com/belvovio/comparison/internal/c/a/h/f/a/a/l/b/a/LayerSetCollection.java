/*
 * Holds items in an internal ByteStreamWrapper and forwards size, synchronization and copy calls
 * to it; enumerator() and iterator() each return a new ByteStringConverter that casts every
 * element to LayerSet.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ObjectCollection;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ResettableIterator;

import java.util.Iterator;

public final class LayerSetCollection
    implements ObjectCollection {
    private ByteStreamWrapper items;

    public LayerSetCollection() {
        items = new ByteStreamWrapper();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isSynchronized() {
        return items.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    @Override
    public void copyTo(ArrayHelper array, int index) {
        items.copyTo(array, index);
    }

    public ByteStringConverter getEnumerator() {
        // Passing items as the source means the converter takes its enumerator from this wrapper
        // when it is created.
        return new ByteStringConverter(items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResettableIterator enumerator() {
        return getEnumerator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator iterator() {
        // For-each loops use this; removal through the iterator always throws.
        return getEnumerator();
    }
}
