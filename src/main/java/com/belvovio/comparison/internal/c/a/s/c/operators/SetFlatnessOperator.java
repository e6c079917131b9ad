/*
 * Operator whose only dependency is a list-level context, stored in a final field when the
 * operator is constructed.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;

public class SetFlatnessOperator implements Operator {

    private final IListLevelContext levelContext;

    /**
     * Constructor.
     */
    public SetFlatnessOperator(IListLevelContext levelContext) {
        this.levelContext = levelContext;
    }
}
