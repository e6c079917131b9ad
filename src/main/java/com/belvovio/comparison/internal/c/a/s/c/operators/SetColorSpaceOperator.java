/*
 * Operator whose single final field is the pattern source supplied at construction; it takes no
 * state context.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IPatternSource;

public class SetColorSpaceOperator implements Operator {

    private final IPatternSource patternSource;

    /**
     * Constructor.
     */
    public SetColorSpaceOperator(IPatternSource patternSource) {
        this.patternSource = patternSource;
    }
}
