package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.NumberParser;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Float function converts given object to double value.
 */
class FloatFunction extends FunctionBase {
    /**
     * Initializes a new instance of the {@link FloatFunction} class.
     */
    public FloatFunction() {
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
     * Converts object to single-precision floating value.
     *
     * @param obj The object to convert
     * @return Single presentaition of given object
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(getItems().getItem(0).getExpression());
            Object value = parser.evaluate(obj);
            String valueStr = value.toString();
            if (BooleanConverter.isSpecialValue(valueStr)) {
                return BitUtils.toBits(Double.valueOf(BooleanConverter.boolToDouble(BooleanConverter.isBooleanLiteral(valueStr))));
            } else {
                return BitUtils.toBits(Double.valueOf((float) NumberParser.parse(valueStr)));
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
        return new FloatFunction();
    }
}
