/*
 * Extracts one component of a date as a Double, chosen by an interval keyword. The keyword and the
 * date are evaluated first, and a third, optional argument sets a week start used by the weekday
 * and week-of-year branches. Weekday and week number come from the current culture's calendar,
 * quarters from DateFormatter.quarterOf, and the other parts from Coordinate accessors. Any
 * RuntimeException, including a week start that is not a Double, becomes InvalidDataException
 * built from formatText.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.errors.ParseException2;
import com.belvovio.comparison.internal.fields.core.globalization.Culture;
import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

/**
 * <summary>
 * Extracts the given interval part of a date.
 * </summary>
 */
class DatePart extends ListValue2 {
    public DatePart() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return 4;
    }

    @Override
    public Object convertValue(Object value) {

        try {
            Object result;

            ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(0).getTokens());
            String text = list.evaluate(value).toString();
            int index = IntervalParser.toIndex(text);

            list = new ExpressionEvaluator(getItems().get(1).getTokens());
            Coordinate date = Operators.unbox(list.evaluate(value), Coordinate.class);

            int start = 0;

            // Without a third argument the week start stays 0.
            if (getItems().size() > 2) {
                start = readWeekStart(value);
            }

            double part;

            switch (index) {
                case 2: {
                    part = date.calendarYear();
                    break;
                }

                case 4: {
                    part = date.month();
                    break;
                }

                case 5: {
                    part = DateFormatter.quarterOf(date.normalized());
                    break;
                }

                case 7: {
                    // With start 0 this is the calendar's weekday index modulo 7. With start 2 and
                    // weekday index 3 it gives (3 + 2) % 9 = 5.
                    part = (Culture.current().getCalendar().weekdayIndex(date.normalized()) + start) % (start + 7);
                    break;
                }

                case 8: {
                    // The week start is passed as the third argument to the calendar's weekOf,
                    // whereas DateFormatter always passes 0 there.
                    part = Culture.current().getCalendar().weekOf(date.normalized(), 0, start);
                    break;
                }

                case 0: {
                    part = date.year();
                    break;
                }

                case 1: {
                    part = date.quarter();
                    break;
                }

                case 3: {
                    part = date.day();
                    break;
                }

                case 6: {
                    part = date.hour();
                    break;
                }

                case 9:
                    part = date.dayOfYear();
                    break;

                default:
                    throw new InvalidDataException(formatText());
            }

            result = Operators.box(Double.valueOf(part));
            return result;
        }

        catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new DatePart();
    }

    /// <summary>
    /// Reads optional week start parameter.
    /// </summary>
    /// <returns>An integer from 0 to 7.</returns>
    private int readWeekStart(Object value) {
        ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(2).getTokens());
        Object result = list.evaluate(value);

        // The argument must evaluate to a Double, because any other type fails this cast. The
        // fraction is truncated, so 2.9 becomes 2.
        int start = ((Double) result).intValue();

        // Values outside 0 to 7 are rejected with ParseException2.
        if ((start < 0) || (start > 7))
            throw new ParseException2();

        return start;
    }
}
