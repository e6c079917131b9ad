/*
 * Operator holding a list-level context and the rendering state context. Unlike
 * SetStrokeColorOperator it takes no listener, and its constructor receives the level context
 * first.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class SetFillColorOperator implements Operator {

    private final IListLevelContext levelContext;
    private final StateContext stateContext;

    /**
     * Constructor.
     */
    public SetFillColorOperator(IListLevelContext levelContext, StateContext stateContext) {
        this.levelContext = levelContext;
        this.stateContext = stateContext;
    }
}
