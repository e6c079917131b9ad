package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 210 that turns its token into a {@link RectangleValue}.
 */
public final class LineOperator extends OperationNode {
    /**
     * Code 210 identifies this operator.
     */
    public LineOperator(TokenInfo a, List2<TokenInfo> b) {
        super(210, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private LineOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new LineOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        // Only the next token is used. The remaining tokens are not examined, and no type check
        // runs before the RectangleValue is built.
        return new RectangleValue(t.nextToken());
    }
}
