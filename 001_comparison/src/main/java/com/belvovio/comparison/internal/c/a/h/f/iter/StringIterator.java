/*
 * Wraps the enumerator of a ByteConverter as a resettable iterator. nextString casts each element
 * to String, and next delegates to it.
 */
package com.belvovio.comparison.internal.c.a.h.f.iter;

import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.ByteConverter;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.Enumerator;
import com.belvovio.comparison.internal.engine.web.html.runtime.system.lang.collections.generic.ResettableIterator;

public class StringIterator implements ResettableIterator {

    private Enumerator iterator;

    public StringIterator(ByteConverter source) {
        iterator = source.getEnumerator();
    }

    public String nextString() {
        // A ClassCastException results if the enumerator yields an element that is not a String.
        return (String) iterator.next();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void reset() {
        iterator.reset();
    }

    @Override
    public void dispose() {
        // With the enumerator dropped, any later hasNext, next or reset call throws
        // NullPointerException.
        iterator = null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return nextString();
    }
}
