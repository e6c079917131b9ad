/*
 * Converts between angle option text and its position in a fixed option table, for reading and
 * writing an attribute value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AngleOptionLookup {
    private static final EnumValues ANGLE_OPTIONS = new EnumValues(1, new String[] { "any", "30", "45", "60", "90", "auto" });
    
    public static int parse(final String text) {
        // Text that is not one of the listed options falls back to 0 rather than failing.
        return ANGLE_OPTIONS.contains(text) ? ANGLE_OPTIONS.indexOf(text) : 0;
    }
    
    public static String format(final int index) {
        return ANGLE_OPTIONS.nameAt(index);
    }
}
