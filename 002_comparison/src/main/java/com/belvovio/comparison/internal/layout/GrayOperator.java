package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 213 that reads a point value between 0 and 100 into a {@link RectangleValue}.
 */
public final class GrayOperator extends OperationNode {
    public GrayOperator(TokenInfo a, List2<TokenInfo> b) {
        super(213, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private GrayOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new GrayOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        // Token order is fixed: skipped leading token, optional negation, a token of code 9, then
        // the point.
        TokenReader t = new TokenReader(this.token, lst);
        t.skip(); // construct
        this.negated = t.readNegation(); // negation
        if (t.nextToken().typeCode != 9) {
            throw new SyntaxException(t.nextToken());
        }

        PointValue[] definition = new PointValue[1];
        if (!new TypeChecker(true).check(t.nextToken(), definition)) {
            throw new SyntaxException(t.nextToken());
        }

        PointValue p = definition[0];

        // The range is inclusive: 0 and 100 pass, while -1 or 100.5 is a syntax error.
        if (p.amount < 0f || p.amount > 100f) {
            throw new SyntaxException(t.nextToken());
        }

        return new RectangleValue(t.nextToken(), p);
    }
}
