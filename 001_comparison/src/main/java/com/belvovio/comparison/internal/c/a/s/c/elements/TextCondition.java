/*
 * Parses and formats the single token none through an EnumValues table. Any other name parses to
 * 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextCondition
{
    private static final EnumValues values;
    
    public static int parseValue(final String s) {
        // Only the exact name none passes containsName; every other input returns 0 without
        // calling valueOf.
        return TextCondition.values.containsName(s) ? TextCondition.values.valueOf(s) : 0;
    }
    
    public static String formatValue(final int n) {
        return TextCondition.values.nameOf(n);
    }
    
    static {
        values = new EnumValues(1, new String[] { "none" });
    }
}
