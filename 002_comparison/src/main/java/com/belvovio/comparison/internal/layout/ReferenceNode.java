/*
 * Evaluates a code 135 node by wrapping the full argument list in a ReferenceValue, without
 * reading tokens; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class ReferenceNode extends OperationNode {
    
    public ReferenceNode(CssToken token, List2<CssToken> args) {
        super(135, token, args);
    }

    private ReferenceNode() {
    }

    @Override
    protected final OperationNode<ReferenceValue> createNode() {
        return new ReferenceNode();
    }
 
    @Override
    public final ValueNode evaluate(List2 args) {
        return new ReferenceValue(args);
    }
}
