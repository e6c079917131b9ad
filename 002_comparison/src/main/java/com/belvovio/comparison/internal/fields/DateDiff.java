/*
 * Measures the gap between two dates in a named interval unit. The interval keyword, the start
 * date and the end date are evaluated in that order, and IntervalParser maps the keyword to an
 * index that picks how the gap is measured. Some indices measure elapsed time through
 * Coordinate.between, while others subtract calendar fields of the two dates. A successful result
 * is boxed as a Double, and any RuntimeException is replaced by InvalidDataException built from
 * formatText.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

/**
 * <summary>
 * Computes the difference between two dates in the given interval.
 * </summary>
 */
class DateDiff extends ListValue2 {
    public DateDiff() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    protected int computeCount() {
        return 5;
    }

    @Override
    public Object convertValue(Object value) {

        try {
            Object result;

            ExpressionEvaluator list = new ExpressionEvaluator(getItems().get(0).getTokens());
            String text = list.evaluate(value).toString();
            int index = IntervalParser.toIndex(text);

            list = new ExpressionEvaluator(getItems().get(1).getTokens());
            Coordinate start = Operators.unbox(list.evaluate(value), Coordinate.class);

            list = new ExpressionEvaluator(getItems().get(2).getTokens());
            Coordinate end = Operators.unbox(list.evaluate(value), Coordinate.class);

            double difference;

            // Indices 3, 2, 8 and 6 round the years, months, days or hours reported by
            // Coordinate.between(end, start). Indices 0, 1 and 7 use the rounded days as well.
            switch (index) {
                case 3: {
                    difference = Operators.Round(Double.valueOf(Coordinate.between(end, start).years()), 14);
                    break;
                }

                case 2: {
                    difference = Operators.Round(Double.valueOf(Coordinate.between(end, start).months()), 14);
                    break;
                }

                case 4: {
                    // Only month numbers are subtracted, so the years of the two dates play no
                    // part: a start in November and an end in March give -8.
                    difference = end.month() - start.month();
                    break;
                }

                case 5: {
                    // Quarters come from DateFormatter.quarterOf, so a start in February (quarter
                    // 1) and an end in August (quarter 3) give 2.
                    int endQuarter = DateFormatter.quarterOf(end.normalized());
                    int startQuarter = DateFormatter.quarterOf(start.normalized());
                    difference = endQuarter - startQuarter;
                    break;
                }

                case 8: {
                    difference = Operators.Round(Double.valueOf(Coordinate.between(end, start).days()), 14);
                    break;
                }

                case 0:
                case 1:
                case 7: {
                    difference = Operators.Round(Double.valueOf(Coordinate.between(end, start).days()), 14);
                    break;
                }

                case 9:
                    // Day-of-year numbers are subtracted with no regard to the year of either
                    // date.
                    difference = end.dayOfYear() - start.dayOfYear();
                    break;

                case 6: {
                    difference = Operators.Round(Double.valueOf(Coordinate.between(end, start).hours()), 14);
                    break;
                }

                default:
                    throw new InvalidDataException(formatText());
            }

            result = Operators.box(Double.valueOf(difference));
            return result;
        }

        catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new DateDiff();
    }
}
