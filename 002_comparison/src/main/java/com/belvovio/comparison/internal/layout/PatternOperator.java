package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 229 that wraps its arguments in a {@link DocumentFactory}.
 */
public final class PatternOperator extends OperationNode {
    /**
     * Code 229 identifies this operator. Its tokens are passed unchanged to toValue.
     */
    public PatternOperator(TokenInfo a, List2<TokenInfo> b) {
        super(229, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private PatternOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<DocumentFactory> createNode() {
        return new PatternOperator();
    }

    @Override
    public final ValueNode toValue(List2 args) {
        // No count or type check happens here. The whole argument list goes to DocumentFactory, so
        // an empty list still produces a value.
        return new DocumentFactory(args);
    }
}
