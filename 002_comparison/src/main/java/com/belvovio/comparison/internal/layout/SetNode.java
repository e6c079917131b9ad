/*
 * Node with code 147 parameterised by SetValue that adds no evaluation of its own to FunctionBase;
 * createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class SetNode extends FunctionBase<SetValue> {
    
    public SetNode(CssToken token, List2<CssToken> args) {
        super(147, token, args);
    }

    private SetNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new SetNode();
    }
}
