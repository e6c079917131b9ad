/*
 * Converts the names discrete, lin and fmla to byte codes and back; unlike its sibling converters
 * it casts indexOf's result to byte directly, with no membership check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class InterpolationType {
    private static final EnumValues interpolationNames = new EnumValues(new String[]{"discrete", "lin", "fmla"});

    public static byte parseInterpolation(String value) {
        return (byte)interpolationNames.indexOf(value);
    }

    public static String formatInterpolation(byte value) {
        return interpolationNames.nameOf(value);
    }
}
