package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 212 that reads a keyword or a point value into a {@link SetFontHeaderOp}.
 */
public final class FontOperator extends OperationNode {
    public FontOperator(TokenInfo a, List2<TokenInfo> b) {
        super(212, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private FontOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<SetFontHeaderOp> createNode() {
        return new FontOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        TokenInfo a = t.nextToken();
        switch (a.typeCode) {
            // Codes 87 and 244 to 247 go to the FontKeyword lookup. An unknown keyword is a syntax
            // error, not a fall-through to the point branch.
            case 87:
            case 244:
            case 245:
            case 246:
            case 247: {
                int[] code = new int[] {0};
                new EnumLookup();
                if (!EnumLookup.find(FontKeyword.class, t.nextToken(), code)) {
                    throw new SyntaxException(t.nextToken());
                }

                int fk = code[0];
                return new SetFontHeaderOp(t.nextToken(), fk);
            }

            default: {
                // must be a point value

                PointValue[] pv = new PointValue[1];
                // Any other token must parse as a point, or a syntax error is raised. This checker
                // uses its default constructor, unlike the flagged one in MatrixOperator.
                if (!new TypeChecker().check(t.nextToken(), pv)) {
                    throw new SyntaxException(t.nextToken());
                }

                PointValue p = pv[0];

                // only units 15 and 16 are accepted
                if (p.unit != 15 && p.unit != 16) {
                    throw new SyntaxException(t.nextToken());
                }

                // The point is only stored after the unit check, so this branch never passes a
                // unit other than 15 or 16.
                return new SetFontHeaderOp(t.nextToken(), p);
            }

        }

    }
}
