/*
 * Turns a code 145 operation into a RealValue built from a token read by a TokenReader over the
 * node's token and the arguments.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class RealNode extends OperationNode {
    
    public RealNode(CssToken token, List2<CssToken> args) {
        super(145, token, args);
    }

    private RealNode() {
    }

    @Override
    protected final OperationNode<RealValue> createNode() {
        return new RealNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        // Whitespace is skipped first so the value comes from the first significant token.
        reader.skipWhitespace();
        return new RealValue(reader.next());
    }
}
