/*
 * Evaluates a code 142 node into a ColorOrAuto, either from tokens or, through the second
 * constructor, from a ready value. A strict flag is read first and kept on the node before the
 * value token is examined.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class StreamNode extends OperationNode {
   
    public StreamNode(CssToken token, List2<CssToken> args) {
        super(142, token, args);
    }

    public StreamNode(ColorOrAuto value) {
        super(142, value);
    }

    private StreamNode() {
    }

    @Override
    protected final OperationNode<ColorOrAuto> createNode() {
        return new StreamNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        PointValue[] result = new PointValue[]{null};
        reader.skipWhitespace();
        this.strict = reader.readFlag();
        CssToken token = reader.next();
        // A type 97 token is wrapped as it is, with no parsing. Any other token must parse through
        // ValueParser into a PointValue, or InvalidValueException is thrown on that same token.
        switch (token.type) {
            case 97:
                return new ColorOrAuto(token);
            default:
                boolean fail = !new ValueParser().parse(token, result);
                PointValue colour = result[0];
                if (fail) {
                    throw new InvalidValueException(token);
                }
                return new ColorOrAuto(token, colour);
        }
    }
}
