package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 209 that reads a point value into a {@link RectangleValue}.
 */
public final class MoveOperator extends OperationNode {
    public MoveOperator(TokenInfo a, List2<TokenInfo> b) {
        super(209, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private MoveOperator() {}

    /**
     * Builds the node from an already parsed value, as PathOperator does for its defaults.
     */
    public MoveOperator(RectangleValue a) {
        super(209, a);
    }

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new MoveOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        PointValue[] definition = new PointValue[1];
        // The checker fills the one-element array. A token that is not a point throws instead of
        // passing a null point on.
        if (!new TypeChecker(true).check(t.nextToken(), definition)) {
            throw new SyntaxException(t.nextToken());
        }

        PointValue p = definition[0];

        return new RectangleValue(t.nextToken(), p);
    }
}
