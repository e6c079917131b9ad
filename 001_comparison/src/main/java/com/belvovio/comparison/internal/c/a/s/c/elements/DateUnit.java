/*
 * Converts the date unit names from "year" to "second" into integer codes and back using an
 * EnumValues table; an unrecognised name parses to 0 instead of being looked up.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DateUnit {
    private static final EnumValues DATE_UNITS =
            new EnumValues(1, new String[]{"year", "month", "day", "hour", "minute", "second"});

    public static int parse(String value) {
        return DATE_UNITS.contains(value) ? DATE_UNITS.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return DATE_UNITS.nameOf(value);
    }
}
