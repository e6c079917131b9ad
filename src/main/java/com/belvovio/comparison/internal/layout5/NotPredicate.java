/*
 * Wraps a filter and accepts exactly the items the wrapped filter rejects, inverting each call to
 * accept.
 */
package com.belvovio.comparison.internal.layout5;

public class NotPredicate<T> implements Filter<T> {
    private final Filter<T> predicate;

    public NotPredicate(Filter<T> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean accept(T item) {
        return !predicate.accept(item);
    }

}
