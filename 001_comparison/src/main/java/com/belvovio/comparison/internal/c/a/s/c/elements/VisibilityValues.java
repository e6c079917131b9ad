/*
 * Maps the visibility names true, none and condition to integer codes through EnumValues and back;
 * parse returns 0 for any name EnumValues does not define.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VisibilityValues {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "true",
            "none",
            "condition"
    });

    public static int parse(String value) {
        return (VALUES.isDefined(value)) ? VALUES.parse(value) : 0;
    }

    public static String toName(int value) {
        return VALUES.getName(value);
    }
}
