/*
 * Combines two filters into one that accepts a value only when both accept it, and tests the
 * second only if the first passes.
 */
package com.belvovio.comparison.internal.layout5;

public class AndPredicate<T> implements Filter<T> {
    private final Filter<T> first;
    private final Filter<T> second;

    public AndPredicate(Filter<T> first, Filter<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean test(T obj) {
        return first.test(obj) && second.test(obj);
    }
}
