/*
 * Formula function that returns the weekday number of a date argument, counted from an optional
 * first-day argument. Both arguments are evaluated through FormulaEvaluator against the same input
 * object. Any runtime failure during evaluation or conversion is reported as a ConversionException
 * that names this function.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.InvalidValueException;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.DateTime;
import com.belvovio.comparison.internal.layout5.platform.system.NumberConversion;

class DayOfWeekFunction extends BaseFunction {
    public DayOfWeekFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new DayOfWeekFunction();
    }

    @Override
    public Object calculate(Object o) {
        try {
            Double firstDayValue;
            int firstDay = 1;
            // The first day stays 1 when there is no second argument or when that argument
            // evaluates to null.
            if (this.getArguments().size() > 1 && (firstDayValue = NumberConversion.toNullableDouble(new FormulaEvaluator(this.getArguments().getArgument(1).getExpression()).evaluate(o))) != null) {
                firstDay = Iterables.castToInt(firstDayValue, 14);
            }
            if (firstDay > 7) {
                throw new InvalidValueException(StringDecoder.decode(new byte[]{}));
            }
            return this.dayOfWeek(this.toRef(new FormulaEvaluator(this.getArguments().getArgument(0).getExpression()).evaluate(o)).getValue().getValue(), firstDay);
        }
        catch (RuntimeException e) {
            throw new ConversionException(this.getFunctionName());
        }
    }

    // Day number counted from the given first day of the week, in the range 1..7.
    private double dayOfWeek(DateTime dateTime, int firstDay) {
        if (firstDay == 0) {
            firstDay = 1;
        }
        // Example: getDayOfWeek 3 with firstDay 2 gives 3+7-2+1 = 9, 9 % 7 = 2, plus 1 = 3. Adding
        // 7 keeps the sum from going negative for first days up to 7.
        return (double)(dateTime.getDayOfWeek() + 7 - firstDay + 1) % 7.0 + 1.0;
    }

    @Override
    public int getMinArgumentCount() {
        return 1;
    }

    @Override
    protected int getMaxArgumentCount() {
        return 2;
    }
}
