/*
 * Converts between the text-transform names none, lowercase, uppercase and capitalize and int
 * codes held in one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextTransformValues
{
    private static final EnumValues TRANSFORM_VALUES;
    
    /**
     * Unknown text yields 0 instead of failing.
     */
    public static int parse(final String text) {
        return TextTransformValues.TRANSFORM_VALUES.contains(text) ? TextTransformValues.TRANSFORM_VALUES.indexOf(text) : 0;
    }
    
    public static String format(final int value) {
        return TextTransformValues.TRANSFORM_VALUES.nameOf(value);
    }
    
    static {
        TRANSFORM_VALUES = new EnumValues(1, new String[] { "none", "lowercase", "uppercase", "capitalize" });
    }
}
