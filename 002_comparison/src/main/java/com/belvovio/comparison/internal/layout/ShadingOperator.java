package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 215 whose values are of type {@link ShadingValue}.
 */
public final class ShadingOperator extends FunctionBase<ShadingValue> {
    /**
     * Code 215 identifies this operator. The argument tokens are kept for the base class to
     * interpret.
     */
    public ShadingOperator(TokenInfo a, List2<TokenInfo> b) {
        super(215, a, b);
    }

    public ShadingOperator(int value) {
        super(215, 0);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private ShadingOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<NullValue> createNode() {
        // Each call returns a new empty node with no tokens attached.
        return new ShadingOperator();
    }
}
