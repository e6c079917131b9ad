/*
 * Keeps a single final list-level context passed in by the caller, and no rendering state context.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;

public class SetFontOperator implements Operator {

    private final IListLevelContext levelContext;

    /**
     * Constructor.
     */
    public SetFontOperator(IListLevelContext levelContext) {
        this.levelContext = levelContext;
    }
}
