/*
 * Operator storing the rendering state context, a list-level context and an operator listener,
 * each in a final field set once by the constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class SetDashPatternOperator implements Operator {

    private final StateContext stateContext;
    private final IListLevelContext levelContext;
    private final OperatorListener listener;

    /**
     * Constructor.
     */
    public SetDashPatternOperator(StateContext stateContext, IListLevelContext levelContext,
                                  OperatorListener listener) {
        // References are kept as given, so changes the caller makes to these shared objects are
        // seen through this operator.
        this.stateContext = stateContext;
        this.levelContext = levelContext;
        this.listener = listener;
    }
}
