/*
 * Formula function that extracts one part of a date. The first argument names the part, the second
 * yields the date, and an optional third, from 0 to 7, shifts the day-of-week and week-of-year
 * results.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.globalization.Locales;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

class MathFunctionEvaluator extends FunctionBase {
    public MathFunctionEvaluator() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new MathFunctionEvaluator();
    }

    @Override
    public Object invoke(Object cellData) {
        double result = 0.0D;

        // Any RuntimeException thrown while evaluating or converting, including the LegendPosition
        // from the default branch, is replaced by a LegendPosition carrying this function's name.
        try {
            Object strResult = (new FormulaEvaluator(this.getArguments().getAt(0).getExpression())).evaluate(cellData);
            String methodName = strResult.toString();
            // The name becomes an index for the switch below; only indexes 0 to 9 have a case, and
            // any other one throws.
            int serviceKey = KeyIndexLookup.lookupIndex(methodName);
            Object values = (new FormulaEvaluator(this.getArguments().getAt(1).getExpression())).evaluate(cellData);
            DateTime date = toRef(values).getDate();
            // Stays 0 when only two arguments are given.
            int digitsToRound = 0;
            if (this.getArguments().size() > 2) {
                int numberA = readDigits(cellData);
                digitsToRound = numberA;
            }

            switch (serviceKey) {
                case 0:
                    result = (double) date.getYear();
                    break;
                case 1:
                    result = (double) date.getMonth();
                    break;
                case 2:
                    result = (double) date.getDay();
                    break;
                case 3:
                    result = (double) date.getHour();
                    break;
                case 4:
                    result = (double) date.getMinute();
                    break;
                case 5:
                    result = TextTransform.fromDate(date.getDate());
                    break;
                case 6:
                    result = (double) date.getSecond();
                    break;
                case 7:
                    // The day of week is shifted by the offset and taken modulo 7 plus the offset:
                    // day 3 with offset 2 gives (3 + 2) % 9 = 5, and with offset 0 it stays 3.
                    result = (double) (Locales.getCurrent().getCalendar().getDayOfWeek(date.getDate()) + digitsToRound) % (double) (7 + digitsToRound);
                    break;
                case 8:
                    // Week of year passes 0 and the offset as its extra calendar arguments.
                    result = (double) Locales.getCurrent().getCalendar().getWeekOfYear(date.getDate(), 0, digitsToRound);
                    break;
                case 9:
                    result = (double) date.getMillisecond();
                    break;
                default:
                    throw new LegendPosition(this.getName());
            }

        } catch (RuntimeException e) {
            throw new LegendPosition(this.getName());
        }

        return result;
    }

    /**
     * Evaluates the third argument, converts it to a double and then to an int, and rejects any
     * result below 0 or above 7 with UnknownTagException.
     */
    private int readDigits(Object cellData) {
        double value = toDouble(new FormulaEvaluator(this.getArguments().getAt(2).getExpression()).evaluate(cellData));
        int digitsToRound = Iterables.toInt(value, 14);
        if (digitsToRound < 0 || digitsToRound > 7) {
            throw new UnknownTagException();
        }
        return digitsToRound;
    }

    @Override
    protected int getMaxArgumentCount() {
        return 4;
    }

    @Override
    public int getMinArgumentCount() {
        return 2;
    }
}
