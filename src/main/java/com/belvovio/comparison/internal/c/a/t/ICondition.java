package com.belvovio.comparison.internal.c.a.t;

public interface ICondition<T> {
    /**
     * Checks if the specified object meets the condition.
     *
     * @param item Tested object
     * @return Result
     */
    boolean check(T item);
}
