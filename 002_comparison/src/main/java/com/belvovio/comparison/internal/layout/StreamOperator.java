package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 206 whose values are of type {@link StreamValue}.
 */
public final class StreamOperator extends FunctionBase<StreamValue> {
    /**
     * Code 206 identifies this operator. The argument tokens are kept for the base class to
     * interpret.
     */
    public StreamOperator(TokenInfo a, List2<TokenInfo> b) {
        super(206, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private StreamOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<NullValue> createNode() {
        // Each call returns a new empty node with no tokens attached.
        return new StreamOperator();
    }
}
