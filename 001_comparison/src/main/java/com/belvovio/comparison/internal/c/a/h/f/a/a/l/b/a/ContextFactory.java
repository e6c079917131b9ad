/*
 * Read-only view over an internal ByteStreamWrapper: size, synchronization and copy calls go
 * straight to it, and every enumeration request creates a new RenderingSettings that yields the
 * items cast to ContentSource.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Enumerable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ObjectCollection;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ResettableIterator;

import java.util.Iterator;

/**
 * Collection of {@link ContentSource} items.
 */
public final class ContextFactory
    implements ObjectCollection, Enumerable {
    private ByteStreamWrapper items;

    public ContextFactory() {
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
        // Copies from the wrapped items into the array, starting at index.
        items.copyTo(array, index);
    }

    public RenderingSettings getEnumerator() {
        // A new wrapper on each call gives each caller its own position, so two iterations at once
        // do not interfere.
        return new RenderingSettings(items);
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
        // Also serves for-each loops; the returned iterator's remove throws
        // UnsupportedOperationException.
        return getEnumerator();
    }
}
