/*
 * Maps the flag words "t", "f", "true" and "false" to int codes through one EnumValues table and
 * back; unlisted strings parse to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BooleanFlagCodec {

    public static int parseBooleanFlag(String value) {
        return CODEC.contains(value) ? CODEC.indexOf(value) : 0;
    }

    public static String formatBooleanFlag(int value) {
        return CODEC.nameOf(value);
    }

    private static final EnumValues CODEC = new EnumValues(1, new String[]{"t", "f", "true", "false"});

}
