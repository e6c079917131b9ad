/*
 * Callback with three hooks, each taking the current item and its level; the calling order is left
 * to the caller.
 */
package com.belvovio.comparison.internal.c.a.t;

public interface ITreeAlgorithm<T> {
    void preAlg(T currentItem, int level);

    void alg(T currentItem, int level);

    void postAlg(T currentItem, int level);
}
