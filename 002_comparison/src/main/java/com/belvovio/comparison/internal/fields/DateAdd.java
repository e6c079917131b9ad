/*
 * Shifts a date by a signed whole-number amount of a named interval. Three argument expressions
 * are evaluated in order against the same value: the interval keyword, which IntervalParser turns
 * into an index, then the amount, then the date. The index picks the unit, and the shifted date is
 * written back into the evaluated Coordinate and returned boxed. Any RuntimeException along the
 * way is replaced by InvalidDataException built from formatText.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

/**
 * <summary>
 * Adds an interval to a date.
 * </summary>
 */
class DateAdd extends ListValue2 {
    public DateAdd() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    @Override
    public Object convertValue(Object value) {
        String text = "";

        try {
            ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(0).getTokens());
            text = list.evaluate(value).toString();
            int index = IntervalParser.toIndex(text);

            list = new ExpressionEvaluator(getItems().get(1).getTokens());

            int offset = (int) Operators.castTo(list.evaluate(value), 14);

            list = new ExpressionEvaluator(getItems().get(2).getTokens());
            Coordinate date = Operators.unbox(list.evaluate(value), Coordinate.class);

            // Index 5 is applied as three months per step and index 8 as seven days per step, so
            // an amount of 2 under index 8 adds 14 days. Indices 0, 1 and 7 all add plain days.
            switch (index) {
                case 2: {
                    // copyTo overwrites date with the shifted value, and that is the object boxed
                    // after the switch.
                    date.addYears(offset).copyTo(date);
                    break;
                }

                case 4: {
                    date.addMonths(offset).copyTo(date);
                    break;
                }

                case 5: {
                    date.addMonths(offset * 3).copyTo(date);
                    break;
                }

                case 8: {
                    offset *= 7;
                    date.addDays(offset).copyTo(date);
                    break;
                }

                case 0:
                case 1:
                case 7: {
                    date.addDays(offset).copyTo(date);
                    break;
                }

                case 3: {
                    date.addHours(offset).copyTo(date);
                    break;
                }

                case 6: {
                    date.addMinutes(offset).copyTo(date);
                    break;
                }

                case 9: {
                    date.addSeconds(offset).copyTo(date);
                    break;
                }

                default:
                    throw new InvalidDataException(formatText());
            }

            return Operators.box(date);
        }

        catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new DateAdd();
    }
}
