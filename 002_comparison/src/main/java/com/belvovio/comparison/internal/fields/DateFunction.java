/*
 * Computes a weekday number for a date argument, with an optional second argument that shifts the
 * numbering. convertValue evaluates the arguments against the given value, takes a Coordinate
 * directly or parses the value's text against the short pattern, the long pattern and then every
 * pattern of the set, and passes the first date found to computeDay. Any RuntimeException and any
 * text no pattern accepts end in InvalidDataException built from formatText.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.errors.SolverException;
import com.belvovio.comparison.internal.formats.project.fields.system.lang.BitUtils;
import com.belvovio.comparison.internal.formats.project.fields.system.core.Coordinate;
import com.belvovio.comparison.internal.formats.project.fields.system.globalization.DatePattern;
import com.belvovio.comparison.internal.formats.project.fields.system.globalization.PatternSet;

/**
 * Represents a function that calculates a day number of week for fixed point in time
 */
class DateFunction extends ListValue2 {
    /**
     * Initializes a new instance of the DateFunction class
     */
    public DateFunction() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    protected int computeCount() {
        return 2;
    }

    /**
     * Returns the weekday number of the date given by the first argument.
     *
     * @param tp The value the arguments are evaluated against.
     * @return The weekday number.
     */
    @Override
    public Object convertValue(Object tp) {

        try {
            // Without a second argument the offset is 1; if that argument evaluates to something
            // other than a Double, the cast throws and the call ends in InvalidDataException.
            int wdn = 1;

            if (getItems().size() > 1) {
                wdn = ((Double) new ExpressionEvaluator(getItems().getItem(1).getExpression()).evaluate(tp)).intValue();
            }

            // Only values above 7 throw here; 0 is mapped to 1 later in computeDay.
            if (wdn > 7) {
                throw new SolverException();
            }

            Object parsedValue = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(tp);

            if (parsedValue instanceof Coordinate) {
                Coordinate parsedTime = (Coordinate) parsedValue;

                return BitUtils.box(computeDay(parsedTime, wdn));
            }

            String str = parsedValue.toString();
            Coordinate time = new Coordinate();
            // parseWith reports its result through this one-element array, so it is reset to time
            // before each attempt and copied back after it.
            Coordinate[] timeOut = new Coordinate[]{time};

            if (Coordinate.parseWith(str, DatePattern.getShortPattern(), 7, timeOut)) {
                timeOut[0].copyTo(time);
                return BitUtils.box(computeDay(time.unwrap(), wdn));
            } else {
                timeOut[0].copyTo(time);
            }

            timeOut[0] = time;
            if (Coordinate.parseWith(str, DatePattern.getLongPattern(), 7, timeOut)) {
                timeOut[0].copyTo(time);
                return BitUtils.box(computeDay(time.unwrap(), wdn));
            } else {
                timeOut[0].copyTo(time);
            }

            // Patterns are tried in set order and the first that parses wins.
            for (DatePattern fmt : DatePattern.valuesOf(PatternSet.allPatterns)) {
                timeOut[0] = time;
                if (Coordinate.parseWith(str, fmt, 7, timeOut)) {
                    timeOut[0].copyTo(time);
                    return BitUtils.box(computeDay(time.unwrap(), wdn));
                } else {
                    timeOut[0].copyTo(time);
                }
            }
        } catch (RuntimeException rex) {
            throw new InvalidDataException(formatText());
        }

        throw new InvalidDataException(formatText());
    }

    private double computeDay(Coordinate time, int wdn) {
        if (wdn == 0) {
            wdn = 1;
        }
        // Example: day number 3 with offset 2 gives (3 + 7 - 2 + 1) % 7 + 1 = 9 % 7 + 1 = 3; day
        // number 0 with offset 1 gives 7 % 7 + 1 = 1. For a non-negative day number the result
        // lies in 1..7.
        return ((double) (time.getDayNumber() + 7 - wdn + 1) % 7) + 1;
    }

    /**
     * Returns a new instance of this function.
     *
     * @return A new instance of this function.
     */
    @Override
    public Token copy() {
        // Returns a new function without the current items.
        return new DateFunction();
    }
}
