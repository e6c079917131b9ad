package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 217 whose values are of type {@link BorderLine}.
 */
public final class DictOperator extends FunctionBase<BorderLine> {
    /**
     * Code 217 identifies this operator. The argument tokens are kept for the base class to
     * interpret.
     */
    public DictOperator(TokenInfo a, List2<TokenInfo> b) {
        super(217, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private DictOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<NullValue> createNode() {
        // Each call returns a new empty node with no tokens attached.
        return new DictOperator();
    }
}
