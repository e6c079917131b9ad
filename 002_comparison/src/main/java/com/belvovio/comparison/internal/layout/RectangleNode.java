/*
 * Parses a code 199 node into a RectangleValue that holds a PointValue produced by ValueParser.
 * createDefault instead builds one from an empty token and PointValue(0.0F, 0).
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class RectangleNode extends OperationNode {
  
    public RectangleNode(CssToken token, List2<CssToken> operand) {
        super(199, token, operand);
    }

    private RectangleNode(RectangleValue tagDescriptor) {
        super(199, tagDescriptor);
    }

    private RectangleNode() {
    }

    @Override
    protected final OperationNode<RectangleValue> createNode() {
        return new RectangleNode();
    }

    public static RectangleNode createDefault() {
        return new RectangleNode(new RectangleValue(CssToken.empty(), new PointValue(0.0F, 0)));
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        PointValue[] result = new PointValue[]{null};
        reader.skipWhitespace();
        // The leading flag is stored in strict before parsing. ValueParser reports success through
        // its return value and hands the PointValue back through the one-element array, and both
        // the error and the result use the token after the parsed one.
        this.strict = reader.readFlag();
        boolean fail = !new ValueParser().parse(reader.next(), result);
        PointValue value = result[0];
        if (fail) {
            throw new InvalidValueException(reader.next());
        }
        return new RectangleValue(reader.next(), value);
    }
}
