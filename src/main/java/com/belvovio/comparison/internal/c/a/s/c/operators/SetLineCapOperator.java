/*
 * Operator that depends only on a pattern source, held in one final field set by the constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IPatternSource;

public class SetLineCapOperator implements Operator {

    private final IPatternSource patternSource;

    /**
     * Constructor.
     */
    public SetLineCapOperator(IPatternSource patternSource) {
        this.patternSource = patternSource;
    }
}
