/*
 * Operator that captures the rendering state context, a list-level context and an operator
 * listener at construction. SetDashPatternOperator and SetStrokeColorOperator take the same three
 * dependencies.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class ConcatMatrixOperator implements Operator {

    private final StateContext stateContext;
    private final IListLevelContext levelContext;
    private final OperatorListener listener;

    /**
     * Constructor.
     */
    public ConcatMatrixOperator(StateContext stateContext, IListLevelContext levelContext,
                                OperatorListener listener) {
        // All three are stored as given, with no null checks.
        this.stateContext = stateContext;
        this.levelContext = levelContext;
        this.listener = listener;
    }
}
