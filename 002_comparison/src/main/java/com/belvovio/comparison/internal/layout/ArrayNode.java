/*
 * Turns an operation node with code 138 into a RectangleValue. The value is built from the next
 * token that a TokenReader yields over the node's own token and the evaluation arguments, and
 * createNode returns a blank ArrayNode.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class ArrayNode extends OperationNode {
    
    public ArrayNode(CssToken token, List2<CssToken> args) {
        super(138, token, args);
    }

    private ArrayNode() {
    }

    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new ArrayNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        return new RectangleValue(reader.next());
    }
}
