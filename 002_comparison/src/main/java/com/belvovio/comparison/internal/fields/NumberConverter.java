package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.primitives.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.support.Boxing;

/**
 * Number conversion function.
 */
class NumberConverter extends FunctionBase {
    /**
     * Initializes a new instance of the {@code NumberConverter} class.
     */
    public NumberConverter() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Gets the count of arguments.
     *
     * @return The count of arguments.
     */
    @Override
    protected int computeCount() {
        return 1;
    }

    /**
     * Converts the specified value.
     *
     * @param value The value to convert.
     * @return The converted value.
     * @throws InvalidDataException when value is invalid.
     */
    @Override
    public Object convertValue(Object value) {
        try {
            Evaluator evaluator = new Evaluator(getItems().get(0).getValue());
            Object result = evaluator.evaluate(value);

            if (result instanceof Coordinate) {
                return Boxing.box(Integer.valueOf(((Coordinate) result).getValue()));
            }

            return Boxing.box(Double.valueOf(Coordinate.parse(result.toString()).getValue()));
        } catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Creates the copy of token.
     *
     * @return The copy of token.
     */
    @Override
    public Token copy() {
        return new NumberConverter();
    }
}
