package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.base.util.StringUtils;
import com.belvovio.comparison.internal.common.lib.pd.system.collections.ArrayList2;
import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 216 that reads name/value pairs into a {@link PairListDescription}.
 */
public final class NameOperator extends OperationNode {
    public NameOperator(TokenInfo a, List2<TokenInfo> b) {
        super(216, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private NameOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<PairListDescription> createNode() {
        return new NameOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        // At least one pair is required. An empty list is a syntax error on the operator token.
        if (lst.size() == 0) {
            throw new SyntaxException(this.token);
        }

        List2<PairListDescription.NamePair> values = new ArrayList2<PairListDescription.NamePair>();
        for (TokenInfo a : (List2<TokenInfo>) lst) {
            // Every token must have code 181. One wrong token fails the whole list.
            if (a.typeCode != 181) {
                throw new SyntaxException(a);
            }

            // The iterator is advanced twice per token: the first current text gives the name and
            // the second the value.
            TokenIterator itr = new TokenIterator(a.text());
            itr.addRule(TokenRule.fromId(4));
            itr.hasNext();
            // the name and the value are stripped of their first character and trailing delimiters
            String vname = StringUtils.substring(itr.cursor.current().text(), 1, itr.cursor.current().text().length() - 2);
            itr.hasNext();
            String vvalue = StringUtils.substring(itr.cursor.current().text(), 1, itr.cursor.current().text().length() - 2);
            values.addItem(new PairListDescription.NamePair(vname, vvalue));
        }
        // The original tokens are kept alongside the parsed pairs.
        return new PairListDescription(lst, values);
    }
}
