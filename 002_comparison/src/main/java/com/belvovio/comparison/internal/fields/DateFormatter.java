/*
 * Turns a Coordinate into text for a numeric field code and computes date quarters for the other
 * date functions. formatField picks a format pattern for each code and applies it with the given
 * culture. Codes 18 and 19 instead fill a template with the week number and a one-based weekday,
 * and code 19 adds a formatted part of the date as a third argument. Whatever the branch, the
 * chosen text is joined after a fixed decoded prefix. quarterOf is shared with DateDiff and
 * DatePart, and serialOf supplies the week number for codes 18 and 19.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.globalization.Culture;
import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;
import com.belvovio.comparison.internal.fields.core.system.StringUtils;

/**
 * <summary>
 * Formats dates by field code.
 * </summary>
 */
class DateFormatter {
    private static String[] values = new String[]{
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{})
    };

    /**
     * <summary>
     * Formats the date field according to its code.
     * </summary>
     */
    public static String formatField(Coordinate value, int field, Culture culture) {

        // Codes without a case, such as 21 or a negative code, leave this empty value, so only the
        // fixed prefix is returned for them.
        String result = StringUtils.EMPTY;

        switch (field) {
            case 0: {
                // Each code selects its own pattern string, while the same culture argument is
                // applied in every branch.
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 1: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 2: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 5: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 8: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 7: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 6: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 4: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 3: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 9: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 10: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 12: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 11: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 13: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 14: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 15: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 16: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 17: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 18: {
                // The weekday is passed as dayOfWeek() + 1, so a zero-based weekday of 0 is
                // written as 1. The week number comes from serialOf applied to the normalized
                // date.
                result = StringUtils.format(XorStringDecoder.decode(new byte[]{}),
                        new Object[]{Operators.box(Integer.valueOf(serialOf(value.normalized()))),
                                Operators.box(Integer.valueOf(value.dayOfWeek() + 1))});
                break;
            }

            case 19: {
                // Takes the same two values as code 18, followed by a third argument produced by
                // formatting the date itself with the culture.
                result = StringUtils.format(XorStringDecoder.decode(new byte[]{}),
                        new Object[]{Operators.box(Integer.valueOf(serialOf(value.normalized()))),
                                Operators.box(Integer.valueOf(value.dayOfWeek() + 1)), value.format(XorStringDecoder.decode(new byte[]{}), culture)});
                break;
            }

            case 20: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }

            case 256: {
                result = value.format(XorStringDecoder.decode(new byte[]{}), culture);
                break;
            }
        }

        return StringUtils.concat(new String[]{XorStringDecoder.decode(new byte[]{}), result});
    }

    /**
     * <summary>
     * Gets the quarter of the specified date.
     * </summary>
     * <param name="date">The date.</param>
     * <returns>A value of type <see cref="T:System.Int32" />.</returns>
     */
    public static int quarterOf(Coordinate date) {
        int quarter;

        // Integer division groups months 1–3, 4–6, 7–9 and 10–12: month 1 gives 0/3+1 = 1, month 4
        // gives 3/3+1 = 2 and month 12 gives 11/3+1 = 4. Months outside 1–12 are not checked.
        quarter = (date.month() - 1) / 3 + 1;

        return quarter;
    }

    /**
    * <summary>
    * Returns the week of year of the specified date in the current culture's calendar.
    * </summary>
    */
    private static int serialOf(Coordinate date) {
        // The week number uses the current culture's calendar, not the culture passed to
        // formatField. It also normalizes the date again, although the callers in formatField
        // already pass a normalized date.
        return Culture.current().getCalendar().weekOf(date.normalized(), 0, 0);
    }
}
