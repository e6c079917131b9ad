/*
 * Holds a single final reference to the rendering state context, set once in the constructor and
 * never reassigned.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class SetRectOperator implements Operator {

    private final StateContext stateContext;

    /**
     * Constructor.
     */
    public SetRectOperator(StateContext stateContext) {
        this.stateContext = stateContext;
    }
}
