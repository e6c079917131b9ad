/*
 * Single-method test interface that every predicate and node rule shown here implements.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleCombinators;

public interface Rule<TEntity> {
    boolean test(TEntity t);
}
