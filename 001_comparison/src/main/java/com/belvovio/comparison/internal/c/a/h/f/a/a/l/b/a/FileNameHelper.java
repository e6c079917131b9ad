/*
 * Typed iterator that takes a collection's enumerator once at construction, forwards hasNext and
 * reset to it, and has next return each element cast to SignerEntry.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Enumerable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ResettableIterator;

/**
 * Wraps inner enumeration and provides required methods.
 */
public final class FileNameHelper
    implements ResettableIterator {
    private ResettableIterator inner;

    public FileNameHelper(Enumerable collection) {
        this.inner = collection.enumerator();
    }

    public SignerEntry nextItem() {
        // Throws ClassCastException if the collection holds anything other than a SignerEntry.
        return (SignerEntry) inner.next();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        inner.reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remove() {
        // Removal is not supported; the underlying collection cannot be changed through this
        // iterator.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object next() {
        return nextItem();
    }
}
