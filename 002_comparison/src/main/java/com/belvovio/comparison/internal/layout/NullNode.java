/*
 * Turns a code 144 operation into a NullValueNode built from the next token that a TokenReader
 * yields over the node's token and the arguments; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class NullNode extends OperationNode {
    private NullNode() {}

    public NullNode(CssToken token, List2<CssToken> operand) {
        super(144, token, operand);
    }

    @Override
    protected final OperationNode<NullValueNode> createNode() {
        return new NullNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        return new NullValueNode(reader.next());
    }
}
