/*
 * Maps the time-unit names none, days, months and years to int codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TimeUnitEnum2 {
    private static final EnumValues timeUnitNames;

    public static int parse(String timeUnits) {
        // There is no contains check here, so an unknown name gets whatever indexOf returns.
        return timeUnitNames.indexOf(timeUnits);
    }

    public static String format(int timeUnits) {
        return timeUnitNames.getName(timeUnits);
    }

    static {
        timeUnitNames = new EnumValues(new String[]{"none", "days", "months", "years"});
    }
}
