package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.Coordinate;
import com.belvovio.comparison.internal.fields.platform.core.MathHelper;
import com.belvovio.comparison.internal.fields.platform.core.NumberParser;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Integer function converts given object to 4 byte integer value.
 */
class IntegerFunction extends FunctionBase {
    /**
     * Initializes a new instance of the {@link IntegerFunction} class.
     */
    public IntegerFunction() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Returs count of function arguments.
     *
     * @return Argument count
     */
    @Override
    protected int computeCount() {
        return 1;
    }

    /**
     * Converts given object to int value.
     *
     * @param obj The object to convert
     * @return Integer presentation of given object
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(getItems().getItem(0).getExpression());
            Object value = parser.evaluate(obj);

            if (value instanceof Coordinate) {
                Coordinate coord = (Coordinate) value;
                return BitUtils.toBits(Double.valueOf(toDateSerial(coord)));
            }

            String valueStr = value.toString();

            if (BooleanConverter.isSpecialValue(valueStr)) {
                return BitUtils.toBits(Double.valueOf(BooleanConverter.boolToDouble(BooleanConverter.isBooleanLiteral(valueStr))));
            } else {
                return BitUtils.toBits(Double.valueOf((int) MathHelper.round(NumberParser.parse(valueStr))));
            }
        } catch (RuntimeException ex1) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Makes copy of the function.
     *
     * @return Copy of the function.
     */
    @Override
    public FunctionCopy copy() {
        return new IntegerFunction();
    }
}
