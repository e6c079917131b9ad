/*
 * Operator with one final field, the rendering state context provided at construction and shared
 * with the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class SetLineWidthOperator implements Operator {

    private final StateContext stateContext;

    /**
     * Constructor.
     */
    public SetLineWidthOperator(StateContext stateContext) {
        this.stateContext = stateContext;
    }
}
