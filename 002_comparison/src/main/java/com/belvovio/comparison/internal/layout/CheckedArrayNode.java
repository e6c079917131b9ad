/*
 * Evaluates a code 139 node into a RectangleValue, but only after checking the leading token.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class CheckedArrayNode extends OperationNode {
    
    public CheckedArrayNode(CssToken token, List2<CssToken> args) {
        super(139, token, args);
    }

    private CheckedArrayNode() {
    }


    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new CheckedArrayNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {

        TokenReader reader = new TokenReader(this.token, args);
        // Only a first token of type 177 is accepted, and the value is built from the token after
        // it. Any other type throws InvalidValueException carrying the following token.
        switch (reader.next().type) {
            case 177:
                return new RectangleValue(reader.next());
            default:
                throw new InvalidValueException(reader.next());
        }
    }
}
