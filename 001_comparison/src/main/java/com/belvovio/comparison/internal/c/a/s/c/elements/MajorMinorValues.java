/*
 * Converts between the names none, major and minor and int codes held in one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MajorMinorValues
{
    private static final EnumValues MAJOR_MINOR_VALUES;
    
    /**
     * Text not in the table yields 0 instead of failing.
     */
    public static int parse(final String text) {
        return MajorMinorValues.MAJOR_MINOR_VALUES.contains(text) ? MajorMinorValues.MAJOR_MINOR_VALUES.indexOf(text) : 0;
    }
    
    public static String format(final int value) {
        return MajorMinorValues.MAJOR_MINOR_VALUES.nameOf(value);
    }
    
    static {
        MAJOR_MINOR_VALUES = new EnumValues(1, new String[] { "none", "major", "minor" });
    }
}
