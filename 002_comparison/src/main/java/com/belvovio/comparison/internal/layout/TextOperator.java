package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 214 that reads a keyword or a string into a {@link SetFontFamilyOp}.
 */
public final class TextOperator extends OperationNode {
    public TextOperator(TokenInfo a, List2<TokenInfo> b) {
        super(214, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private TextOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<SetFontFamilyOp> createNode() {
        return new TextOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        TokenInfo a = t.nextToken();

        // Code 70 sets the fixed flag and code 97 the auto flag, both with a null family name.
        switch (a.typeCode) {
            case 70: {
                SetFontFamilyOp op = new SetFontFamilyOp(t.nextToken(), null);
                op.fixed = true;
                return op;
            }

            case 97: {
                SetFontFamilyOp op = new SetFontFamilyOp(t.nextToken(), null);
                op.auto = true;
                return op;
            }

            default:
                // must be a string

            {
                // Any other token is read as the family name string.
                String[] str = new String[] {null};
                new Layout();
                Layout.readString(t.nextToken(), str);

                String s = str[0];
                // The second list element is read directly by index, not through the reader. If it
                // exists and is not code 76, it must be a known family item.
                if (lst.size() > 1 && ((TokenInfo) lst.get_Item(1)).typeCode != 76) {
                    int[] code = new int[] {0};
                    new EnumLookup();
                    if (!EnumLookup.find(SetFontFamilyOp.FontFamilyItem.class, (TokenInfo) lst.get_Item(1), code)) {
                        // A failed lookup reports the second token, not the name.
                        throw new SyntaxException((TokenInfo) lst.get_Item(1));
                    }

                    int ff = code[0];
                    return new SetFontFamilyOp(t.nextToken(), s, Integer.valueOf(ff));
                }

                // Without a usable second token, the family name alone is stored.
                return new SetFontFamilyOp(t.nextToken(), s);
            }

        }

    }
}
