package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 208 that reads a point value into a {@link RectangleValue}.
 */
public final class MatrixOperator extends OperationNode {
    public MatrixOperator(TokenInfo a, List2<TokenInfo> b) {
        super(208, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private MatrixOperator() {}

    /**
     * Builds the node from an already parsed value, as PathOperator does for its defaults.
     */
    public MatrixOperator(RectangleValue a) {
        super(208, a);
    }

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new MatrixOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        PointValue[] definition = new PointValue[1];
        // The checker writes the parsed point into the one-element array. A token that is not a
        // point raises a SyntaxException, so a null point never reaches RectangleValue.
        if (!new TypeChecker(true).check(t.nextToken(), definition)) {
            throw new SyntaxException(t.nextToken());
        }
        PointValue p = definition[0];

        return new RectangleValue(t.nextToken(), p);
    }
}
