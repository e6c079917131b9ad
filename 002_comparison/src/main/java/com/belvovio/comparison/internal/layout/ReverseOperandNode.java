/*
 * Evaluates a code 146 node into a ReverseValue over all arguments. An empty argument list is
 * rejected with InvalidValueException on the node's own token.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class ReverseOperandNode extends OperationNode {
    private ReverseOperandNode() {
    }

    public ReverseOperandNode(CssToken token, List2<CssToken> args) {
        super(146, token, args);
    }


    @Override
    protected final OperationNode<ReverseValue> createNode() {
        return new ReverseOperandNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        if (args.size() == 0) {
            throw new InvalidValueException(this.token);
        }
        return new ReverseValue(args);
    }
}
