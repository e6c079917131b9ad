/*
 * Gives every Rule implementation a negate method that wraps it in a NotPredicate.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleCombinators;

public abstract class AbstractPredicate<TEntity> implements Rule<TEntity> {
    public Rule<TEntity> negate() {
        return new NotPredicate<TEntity>(this);
    }
}
