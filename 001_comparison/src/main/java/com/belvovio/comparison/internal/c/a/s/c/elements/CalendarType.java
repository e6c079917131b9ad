/*
 * Maps calendar type names to indexes and back through one shared EnumValues table, so the order
 * of the name list fixes every index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CalendarType {
    // Unknown names fall back to the first entry ("none").
    public static int indexOf(String name) {
        // contains is checked first, so the table's indexOf is only asked about names it holds.
        return calendarNames.contains(name) ? calendarNames.indexOf(name) : 0;
    }

    public static String nameOf(int index) {
        return calendarNames.nameOf(index);
    }

    private static final EnumValues calendarNames = new EnumValues(1,
            new String[]{
                    "none",
                    "gregorian",
                    "gregorianUs",
                    "japan",
                    "taiwan",
                    "korea",
                    "hijri",
                    "thai",
                    "hebrew",
                    "gregorianMeFrench",
                    "gregorianArabic",
                    "gregorianXlitEnglish",
                    "gregorianXlitFrench"
            }
    );
}
