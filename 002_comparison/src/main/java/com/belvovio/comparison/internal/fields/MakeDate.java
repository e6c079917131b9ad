/*
 * Builds a Coordinate from three evaluated numbers: year, month and day. Month and day are not
 * limited to calendar ranges. The date is made by starting at January 1 of the year and adding
 * month − 1 months and then day − 1 days. Any RuntimeException is reported as
 * InvalidDataException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.errors.ParseException2;
import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;
import com.belvovio.comparison.internal.fields.core.system.LongMath;

/**
 * <summary>
 * Builds a date from year, month and day values.
 * </summary>
 */
class MakeDate extends ListValue2 {
    public MakeDate() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    @Override
    public Object convertValue(Object value) {

        try {

            ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(0).getTokens());
            Object result = list.evaluate(value);
            // The year is truncated to a short before the check, so a value beyond the short range
            // wraps before it is compared with 9999.
            short year = ((Double) result).shortValue();

            if (LongMath.toUnsigned(year) > 9999)
                throw new ParseException2();

            list = new ExpressionEvaluator(getItems().get(1).getTokens());
            result = list.evaluate(value);
            int month = ((Double) result).intValue();

            if (month > Short.MAX_VALUE)
                throw new ParseException2();

            list = new ExpressionEvaluator(getItems().get(2).getTokens());
            result = list.evaluate(value);
            int day = ((Double) result).intValue();

            if (day > Short.MAX_VALUE)
                throw new ParseException2();

            // Out-of-range values roll over. For example, year 2020, month 14 and day 1 add 13
            // months and 0 days to January 1, 2020.
            return Operators.box(new Coordinate(year, 1, 1).addMonths(month - 1).addDays(day - 1));
        }

        catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new MakeDate();
    }
}
