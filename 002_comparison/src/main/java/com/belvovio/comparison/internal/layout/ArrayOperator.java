package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 205 that reads a keyword argument into a {@link NullValue}.
 */
public final class ArrayOperator extends FunctionBase {
    /**
     * Builds the node from the operator token and its argument tokens under code 205.
     */
    public ArrayOperator(TokenInfo a, List2<TokenInfo> b) {
        super(205, a, b);
    }

    public ArrayOperator(int value) {
        super(205, 0);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private ArrayOperator() {}

    /**
     * Returns the definition {@link NullValue} of the operator.
     *
     * @param args the arguments
     * @return the definition.
     */
    @Override
    public final NullValue parse(List2 args) {
        TokenReader t = new TokenReader(this.token, args);
        t.skip(); // construct
        this.negated = t.readNegation(); // negation
        // Token order matters: the leading token is skipped and any negation is consumed before
        // this switch reads the next token.
        switch (t.nextToken().typeCode)
        {
            // Only type codes 97 and 180 are accepted. Any other token raises a SyntaxException
            // that carries that token.
            case 97:
            case 180: {
                int[] flag = new int[] {0};
                new EnumLookup();
                // The one-element array carries the found code out of the lookup. A failed lookup
                // is a syntax error, never a default code.
                if (!EnumLookup.find(IntegerValue.class, t.nextToken(), flag)) {
                    throw new SyntaxException(t.nextToken());
                }

                int code = flag[0];
                return new NullValue(205, t.nextToken(), code);
            }

            default:
                throw new SyntaxException(t.nextToken());
        }

    }

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<NullValue> createNode() {
        return new ArrayOperator();
    }


    @Override
    public final ValueNode toValue(List2 lst) {
        // Delegates to parse, so both entry points yield the same NullValue.
        return parse(lst);
    }
}
