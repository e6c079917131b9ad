/*
 * Converts its single argument to a Coordinate. A value that already is a Coordinate is returned
 * boxed without parsing. Anything else is turned to text and parsed with the current culture, then
 * the invariant culture, then each culture of CultureSet.ALL, stopping at the first success. If no
 * attempt succeeds, or a RuntimeException occurs, the result is InvalidDataException built from
 * formatText.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.globalization.Culture;
import com.belvovio.comparison.internal.fields.core.globalization.CultureSet;
import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

/**
 * <summary>
 * Parses a date using the current, the invariant and then all cultures.
 * </summary>
 */
class ParseDate extends ListValue2 {
    public ParseDate() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public Object convertValue(Object value) {

        try {
            ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(0).getTokens());
            value = list.evaluate(value);

            if (value instanceof Coordinate)
                return Operators.box(value);

            // A null evaluation result fails here with NullPointerException, which the catch turns
            // into InvalidDataException.
            String text = value.toString();
            Coordinate date = new Coordinate();
            // The one-element array acts as an out parameter for tryParse. After each attempt its
            // content is copied into date, and it is reset to date before the next attempt.
            Coordinate[] outparam = new Coordinate[]{date};
            boolean result = Coordinate.tryParse(text, Culture.current(), 7, outparam);
            outparam[0].copyTo(date);

            if (result)
                return Operators.box(date);

            outparam[0] = date;
            result = Coordinate.tryParse(text, Culture.invariant(), 7, outparam);
            outparam[0].copyTo(date);

            if (result) {
                return Operators.box(date);
            }

            for (Culture culture : Culture.allOf(CultureSet.ALL)) {
                outparam[0] = date;
                result = Coordinate.tryParse(text, culture, 7, outparam);
                outparam[0].copyTo(date);

                if (result) {
                    return Operators.box(date);
                }
            }

            throw new InvalidDataException(formatText());
        }

        catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new ParseDate();
    }
}
