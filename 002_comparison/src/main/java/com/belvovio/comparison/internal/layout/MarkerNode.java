/*
 * Code 197 node parameterised by MarkerValue with no evaluation of its own. Its int constructor
 * calls the base with 0, and createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class MarkerNode extends FunctionBase<MarkerValue> {
   
    public MarkerNode(CssToken token, List2<CssToken> operand) {
        super(197, token, operand);
    }

    public MarkerNode(int value) {
        super(197, 0);
    }

    private MarkerNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new MarkerNode();
    }
}
