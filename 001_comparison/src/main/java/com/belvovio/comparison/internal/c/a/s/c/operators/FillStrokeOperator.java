/*
 * Path-painting operator built entirely on PathPaintingOperator. It forwards the state context,
 * listener and pattern source to the parent constructor and adds nothing of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.ordering.IPatternSource;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;

public class FillStrokeOperator extends PathPaintingOperator {

    public FillStrokeOperator(StateContext stateContext, OperatorListener listener,
                              IPatternSource patternSource) {
        super(stateContext, listener, patternSource);
    }
}
