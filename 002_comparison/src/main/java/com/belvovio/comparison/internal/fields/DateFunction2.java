package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.Coordinate;
import com.belvovio.comparison.internal.fields.platform.globalization.Culture;
import com.belvovio.comparison.internal.fields.platform.globalization.CultureGroup;
import com.belvovio.comparison.internal.fields.platform.runtime.BitUtils;

/**
 * Parses a value from text, trying the invariant culture, the current culture
 * and then every culture of a group.
 */
class DateFunction2 extends FunctionBase {
    /**
     * Initializes a new instance of the {@link DateFunction2} class.
     */
    public DateFunction2() {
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
     * Converts object to a parsed value.
     *
     * @param obj The object to convert
     * @return The parsed value
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(getItems().getItem(0).getExpression());
            Object value = parser.evaluate(obj);
            if (value instanceof Coordinate) {
                return value;
            }

            String valueStr = value.toString();
            Coordinate result = new Coordinate();
            Coordinate[] parsed = {result};

            // 7 is the parse style flag set
            boolean found = Coordinate.parse(valueStr, Culture.invariant(), 7, parsed);
            parsed[0].copyTo(result);
            if (found) {
                return BitUtils.toBits(result);
            }

            parsed[0] = result;
            boolean foundCurrent = Coordinate.parse(valueStr, Culture.current(), 7, parsed);
            parsed[0].copyTo(result);
            if (foundCurrent) {
                return BitUtils.toBits(result);
            }

            for (Culture culture : Culture.ofGroup(CultureGroup.ALL)) {
                parsed[0] = result;
                boolean foundInGroup = Coordinate.parse(valueStr, culture, 7, parsed);
                parsed[0].copyTo(result);
                if (foundInGroup) {
                    return BitUtils.toBits(result);
                }
            }

            throw new InvalidDataException(formatText());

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
        return new DateFunction2();
    }
}
