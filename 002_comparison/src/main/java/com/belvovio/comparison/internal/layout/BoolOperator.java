package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 173 that reads a keyword or a point value into a {@link BoolValue}.
 */
public final class BoolOperator extends OperationNode {
    public BoolOperator(TokenInfo a, List2<TokenInfo> b) {
        super(173, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private BoolOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<BoolValue> createNode() {
        return new BoolOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        // Token order: skipped leading token, optional negation, then the value token.
        t.skip(); // construct
        this.negated = t.readNegation(); // negation
        TokenInfo a = t.nextToken();
        switch (a.typeCode) {
            // Code 70 yields a BoolValue without a point. Any other token must parse as a point,
            // or a syntax error is raised.
            case 70: {
                return new BoolValue(t.nextToken());
            }

            default: {
                PointValue[] value = new PointValue[1];
                if (!new TypeChecker().check(t.nextToken(), value)) {
                    throw new SyntaxException(t.nextToken());
                }

                PointValue pv = value[0];

                return new BoolValue(t.nextToken(), pv);
            }

        }

    }
}
