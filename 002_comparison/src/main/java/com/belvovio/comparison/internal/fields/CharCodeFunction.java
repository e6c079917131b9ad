package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.NumberParser;
import com.belvovio.comparison.internal.fields.platform.core.StringHelper;
import com.belvovio.comparison.internal.fields.platform.errors.SolverException;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Converts a value to a whole number in the range 0 to 255.
 */
class CharCodeFunction extends FunctionBase {
    /**
     * Initializes a new instance of the {@link CharCodeFunction} class.
     */
    public CharCodeFunction() {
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
     * Converts the value to a number in the range 0 to 255.
     *
     * @param obj The object to convert.
     * @return 0 for either of two special texts, otherwise the converted number
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(this.getItems().getItem(0).getExpression());

            Object value = parser.evaluate(obj);
            String valueStr = StringHelper.normalize(value.toString());

            if (StringHelper.areEqual(valueStr, EncodedStrings.decode(new byte[]{}))
                    || StringHelper.areEqual(valueStr, EncodedStrings.decode(new byte[]{}))) {
                return BitUtils.toBits(Integer.valueOf(0));
            }
            int code = BitUtils.roundTo(Double.valueOf(NumberParser.parse(value.toString())), 14);
            if (code < 0 || code >= 256) {
                throw new SolverException();
            }
            return BitUtils.toBits(Double.valueOf(code));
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
        return new CharCodeFunction();
    }
}
