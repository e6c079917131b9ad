package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 211 that wraps its arguments in an {@link ArrayValue}.
 */
public final class CurveOperator extends OperationNode {
    /**
     * Code 211 identifies this operator. Its tokens are passed unchanged to toValue.
     */
    public CurveOperator(TokenInfo a, List2<TokenInfo> b) {
        super(211, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private CurveOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<ArrayValue> createNode() {
        return new CurveOperator();
    }

    @Override
    public final ValueNode toValue(List2 args) {
        // No count or type check happens here. The full argument list goes to ArrayValue, so an
        // empty list still yields a value.
        return new ArrayValue(args);
    }
}
