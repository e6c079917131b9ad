/*
 * Maps the shade model names flat, phong, gouraud and draft to integer codes through EnumValues
 * and back; parse returns 0 for any name EnumValues does not define, so 0 stands for an
 * unrecognised value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShadeModelValues {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "flat",
            "phong",
            "gouraud",
            "draft"
    });

    public static int parse(String value) {
        return (VALUES.isDefined(value)) ? VALUES.parse(value) : 0;
    }

    public static String toName(int value) {
        return VALUES.getName(value);
    }
}
