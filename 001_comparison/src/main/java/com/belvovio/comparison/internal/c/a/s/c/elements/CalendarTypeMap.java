/*
 * Translates calendar type names to their indexes in a fixed EnumValues table and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Mapping for calendar type attribute.
 */
public class CalendarTypeMap {
    private static final EnumValues CALENDAR_TYPES = new EnumValues(1,
            new String[] { "gregorian", "hijri", "hebrew", "taiwan", "japan",
                    "thai", "korea", "saka", "gregorianXlitEnglish",
                    "gregorianXlitFrench" });

    public static int indexOfCalendar(String calendar) {
        // A name not in the table yields 0, so callers never get whatever indexOf would return for
        // a missing name.
        return CALENDAR_TYPES.contains(calendar) ? CALENDAR_TYPES
                .indexOf(calendar) : 0;
    }

    public static String calendarNameAt(int index) {
        return CALENDAR_TYPES.nameAt(index);
    }
}
