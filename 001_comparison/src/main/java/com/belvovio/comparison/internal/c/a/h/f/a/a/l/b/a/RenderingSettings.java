/*
 * Typed iterator that draws an enumerator from its source once, forwards hasNext and reset to it,
 * and has next return each element cast to ContentSource.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Enumerable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ResettableIterator;

/**
 * Wraps inner enumeration and provides required methods.
 */
public final class RenderingSettings
    implements ResettableIterator {
    private ResettableIterator inner;

    public RenderingSettings(Enumerable source) {
        this.inner = source.enumerator();
    }

    public ContentSource nextContentSource() {
        // Throws ClassCastException if the source yields anything other than a ContentSource.
        return (ContentSource) inner.next();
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
        // next and nextContentSource share one position in the inner enumerator.
        return nextContentSource();
    }
}
