/*
 * Typed iterator over an Enumerable: it takes the source's enumerator once at construction and
 * forwards hasNext, reset and next to it, casting each element to LayerSet.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Enumerable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ResettableIterator;

/**
 * Wraps inner enumeration and provides required methods.
 */
public final class ByteStringConverter
    implements ResettableIterator {
    private ResettableIterator inner;

    public ByteStringConverter(Enumerable source) {
        this.inner = source.enumerator();
    }

    public LayerSet nextLayerSet() {
        // Throws ClassCastException if the source holds anything other than a LayerSet.
        return (LayerSet) inner.next();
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
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object next() {
        // next and nextLayerSet advance the same position, so mixing them skips nothing.
        return nextLayerSet();
    }
}
