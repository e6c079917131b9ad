package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.NumberParser;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Double value function converts value to Double value by text.
 */
class DoubleValueFunction extends FunctionBase {
    /**
     * Initializes a new instance of the {@link DoubleValueFunction} class.
     */
    public DoubleValueFunction() {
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
     * Converts given value to Double.
     *
     * @param obj Object to convert
     * @return Double representation of given value
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(this.getItems().getItem(0).getExpression());
            Object value = parser.evaluate(obj);
            String valueStr = value.toString();
            if (BooleanConverter.isSpecialValue(valueStr)) {
                return BitUtils.toBits(Double.valueOf(BooleanConverter.boolToDouble(BooleanConverter.isBooleanLiteral(valueStr))));
            } else {
                return BitUtils.toBits(Double.valueOf(NumberParser.parse(valueStr)));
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
        return new DoubleValueFunction();
    }
}
