/*
 * Converts one evaluated argument into a Coordinate, passing Coordinate values through and
 * otherwise parsing their text. Parsing tries the current culture, then the invariant culture,
 * then every culture CultureInfo lists, and the first success wins, so this order decides the
 * result for text that several cultures accept.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.fields.system.globalization.CultureTypes;
import com.belvovio.comparison.internal.fields.system.interop.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;

/**
 * Returns parsed value.
 */
class ParsedValueReader extends FunctionBase {
    public ParsedValueReader() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        // One argument, read at index 0.
        return 1;
    }

    @Override
    public Object convertValue(Object value) {
        try {
            value = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(value);
            if (value instanceof Coordinate) {
                return BitUtils.box(value);
            }

            String stringValue = value.toString();
            Coordinate result = new Coordinate(); // receives the parsed value
            // The one-element array is the out parameter for tryParse; cloneTo copies whatever it
            // holds back into result.
            Coordinate[] parsed = {result};
            boolean parsedCurrent = Coordinate.tryParse(stringValue, CultureInfo.getCurrent(), 7, parsed);
            parsed[0].cloneTo(result);
            if (parsedCurrent) {
                return BitUtils.box(result);
            }
            // Resets the slot to result before each further attempt.
            parsed[0] = result;
            boolean parsedInvariant = Coordinate.tryParse(stringValue, CultureInfo.getInvariant(), 7, parsed);
            parsed[0].cloneTo(result);
            if (parsedInvariant) {
                return BitUtils.box(result);
            }

            for (CultureInfo locale : CultureInfo.getCultures(CultureTypes.ALL_CULTURES)) {
                parsed[0] = result;
                boolean parsedLocale = Coordinate.tryParse(stringValue, locale, 7, parsed);
                parsed[0].cloneTo(result);
                if (parsedLocale) {
                    return BitUtils.box(result);
                }
            }

            // Reached when no culture parses the text.
            throw new InvalidDataException(getDescription());
        } catch (RuntimeException e) {
            throw new InvalidDataException(getDescription());
        }
    }

    @Override
    public FunctionCopy copy() {
        return new ParsedValueReader();
    }
}
