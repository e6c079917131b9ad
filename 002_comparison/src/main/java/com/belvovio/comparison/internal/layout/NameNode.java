/*
 * Evaluates a code 137 node by wrapping the whole argument list in a NameValue, without reading
 * tokens; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class NameNode extends OperationNode {
    
    public NameNode(CssToken token, List2<CssToken> args) {
        super(137, token, args);
    }

    private NameNode() {
    }

    @Override
    protected final OperationNode<NameValue> createNode() {
        return new NameNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        return new NameValue(args);
    }
}
