/*
 * Evaluates two arguments, a count and a text, and repeats that many times either a number parsed
 * from the text or the text's first character. Any runtime failure becomes InvalidDataException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.core.DoubleParser;
import com.belvovio.comparison.internal.fields.system.core.StringUtils;

/// <summary>
/// The "RepeatText" function. This function takes an integer and a string as
/// arguments and returns the string repeated that many times.
/// </summary>
class RepeatTextFunction extends FunctionBase {
    public RepeatTextFunction() {
        super(StringDecoder.decode(new byte[] { }));
    }

    protected int computeCount() {
        return 2;
    }

    public Object convertValue(Object value) {
        try {
            // The first argument must evaluate to a Double; intValue truncates, so 3.9 repeats 3
            // times.
            int parameterOne = ((Double) new Evaluator(getItems().getItem(0).getFunction()).evaluate(value)).intValue();
            if (parameterOne < 0)
                throw new InvalidDataException(formatText());

            // get second parameter
            String parameterTwo = new Evaluator(getItems().getItem(1).getFunction()).evaluate(value).toString();
            double[] result = {0};
            boolean tryParse = DoubleParser.tryParse(parameterTwo, result);
            double d = result[0];
            // Text that parses, such as "2.5", repeats the number; otherwise only the first
            // character is repeated. For empty text that fails to parse, charAt throws and the
            // error is reported as InvalidDataException.
            return tryParse
                    ? StringUtils.repeatNumber(BitUtils.toDouble(Double.valueOf(d), 14), parameterOne)
                    : StringUtils.repeatChar(parameterTwo.charAt(0), parameterOne);
        } catch (RuntimeException e) {
            throw new InvalidDataException(formatText());
        }
    }

    public FunctionCopy copy() {
        return new RepeatTextFunction();
    }

}
