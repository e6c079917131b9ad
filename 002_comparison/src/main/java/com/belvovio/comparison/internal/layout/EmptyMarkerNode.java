/*
 * Code 196 node parameterised by MarkerValue. It is built either from a token and operands, or
 * through create, which reaches the FunctionBase constructor with 0; createNode returns a blank
 * instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class EmptyMarkerNode extends FunctionBase<MarkerValue> {
   
    public EmptyMarkerNode(CssToken token, List2<CssToken> operand) {
        super(196, token, operand);
    }

    private EmptyMarkerNode(int value) {
        super(196, 0);
    }

    private EmptyMarkerNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new EmptyMarkerNode();
    }
    
    public static EmptyMarkerNode create() {
        return new EmptyMarkerNode(0);
    }
}
