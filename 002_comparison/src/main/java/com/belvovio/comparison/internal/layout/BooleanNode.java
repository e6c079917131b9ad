/*
 * Node with code 143 parameterised by BooleanKind that adds no evaluation of its own to
 * FunctionBase; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class BooleanNode extends FunctionBase<BooleanKind> {
   
    public BooleanNode(CssToken token, List2<CssToken> args) {
        super(143, token, args);
    }

    private BooleanNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new BooleanNode();
    }
}
