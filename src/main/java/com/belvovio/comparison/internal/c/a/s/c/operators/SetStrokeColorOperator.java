/*
 * Operator that stores the rendering state context, a list-level context and an operator listener.
 * Compared with SetFillColorOperator, it adds the listener and takes the state context first.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class SetStrokeColorOperator implements Operator {

    private final StateContext stateContext;
    private final IListLevelContext levelContext;
    private final OperatorListener listener;

    /**
     * Constructor.
     */
    public SetStrokeColorOperator(StateContext stateContext, IListLevelContext levelContext, OperatorListener listener) {
        // Arguments are stored as given, with no null checks.
        this.stateContext = stateContext;
        this.levelContext = levelContext;
        this.listener = listener;
    }
}
