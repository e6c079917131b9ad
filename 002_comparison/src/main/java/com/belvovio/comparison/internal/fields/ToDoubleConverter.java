package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.conversion.CoordinateMath;
import com.belvovio.comparison.internal.fields.common.values.Coordinate;

class ToDoubleConverter extends FunctionBase {
    public ToDoubleConverter() {
        super(StringDecoder.decode(new byte[] {}));
    }

    /**
     * Gets the number of parameters.
     */
    @Override
    protected int computeCount() {
        return 1;
    }

    /**
     * Evaluates the first parameter against the specified value and converts the result to a double.
     */
    @Override
    public Object convertValue(Object value) {
        try {
            Evaluator evaluator = new Evaluator(getItems().getItem(0).getExpression());
            Object result = evaluator.evaluate(value);
            Coordinate coord = CoordinateMath.cast(result, Coordinate.class);
            if (coord != null) {
                return CoordinateMath.toValue(coord.toDouble());
            }
            return CoordinateMath.toValue(Coordinate.parse(result.toString()).toDouble());
        } catch (RuntimeException exception) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Returns a new instance of this token.
     */
    @Override
    public Token copy() {
        return new ToDoubleConverter();
    }
}
