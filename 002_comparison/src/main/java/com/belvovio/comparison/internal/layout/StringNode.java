/*
 * Evaluates a code 140 node by wrapping the full argument list in a StringValue, without reading
 * tokens; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class StringNode extends OperationNode {
    
    public StringNode(CssToken token, List2<CssToken> args) {
        super(140, token, args);
    }

    private StringNode() {
    }

    @Override
    protected final OperationNode<StringValue> createNode() {
        return new StringNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        return new StringValue(args);
    }
}
