/*
 * Callback with three hooks, each given the current item and its level; nothing here enforces the
 * order of calls.
 */
package com.belvovio.comparison.internal.c.a.t;

public interface IAlgorithm<T> {
    void preAlg(T currentItem, int level);

    void alg(T currentItem, int level);

    void postAlg(T currentItem, int level);
}
