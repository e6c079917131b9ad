/*
 * Wraps a disposable iterator and passes each of its elements, together with a fixed extra
 * argument, to a predicate that decides which elements are skipped. Removal is not supported.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.common.collections.DisposableIterator;
import com.belvovio.comparison.internal.shapes.platform.core.ElementBase;

public class FilteredIterator<T> implements DisposableIterator<T> {
    private final DisposableIterator<T> inner;
    private final Predicate predicate;
    private final Object filterArg;

    public FilteredIterator(DisposableIterator<T> inner, Predicate predicate, Object filterArg) {
        this.inner = inner;
        this.predicate = predicate;
        this.filterArg = filterArg;
    }

    @Override
    public T next() {
        return inner.next();
    }

    @Override
    public boolean hasNext() {
        // Pulls from the inner iterator until the predicate accepts an element, and returns false
        // once the inner iterator is exhausted.
        while (inner.hasNext()) {
            if (predicate.test(inner.next(), filterArg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Disposing the wrapper does not dispose the inner iterator.
     */
    @Override
    public void dispose() {

    }

    public static abstract class Predicate extends ElementBase {
        public abstract boolean test(Object item, Object arg);
    }
}
