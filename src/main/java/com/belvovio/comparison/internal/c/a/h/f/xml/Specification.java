/*
 * Declares a test on an entity that can be combined with other tests through and, or and not.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public interface Specification<TEntity> {
    Specification<TEntity> and(Specification<TEntity> other);

    boolean isSatisfiedBy(TEntity tentity);

    Specification<TEntity> not();

    Specification<TEntity> or(Specification<TEntity> other);
}
