/*
 * Converts an orientation between its text form, horz or vert, and a byte code through a shared
 * EnumValues table, narrowing the parsed result to byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Orientation {
    static final EnumValues orientationValues = new EnumValues(new String[]{"horz", "vert"});

    public static byte parseOrientation (String string) {
        return (byte)Orientation.orientationValues.parse(string);
    }

    public static String formatOrientation (byte by) {
        return Orientation.orientationValues.format(by);
    }
}
