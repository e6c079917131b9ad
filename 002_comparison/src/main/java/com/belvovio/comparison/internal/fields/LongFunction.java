package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.Coordinate;
import com.belvovio.comparison.internal.fields.platform.core.MathHelper;
import com.belvovio.comparison.internal.fields.platform.core.NumberParser;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Long function converts given object to 8 byte integer value.
 */
class LongFunction extends FunctionBase {
    /**
     * Initializes a new instance of the {@link LongFunction} class.
     */
    public LongFunction() {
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
     * Converts given value to long value.
     *
     * @param obj The object to convert
     * @return Long presentation of given object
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
                return BitUtils.toBits(Double.valueOf((long) MathHelper.round(NumberParser.parse(valueStr))));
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
        return new LongFunction();
    }
}
