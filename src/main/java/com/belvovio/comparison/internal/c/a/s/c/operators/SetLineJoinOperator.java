/*
 * Stores the caller's pattern source by reference as its sole final field and holds no other
 * state.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IPatternSource;

public class SetLineJoinOperator implements Operator {

    private final IPatternSource patternSource;

    /**
     * Constructor.
     */
    public SetLineJoinOperator(IPatternSource patternSource) {
        this.patternSource = patternSource;
    }
}
