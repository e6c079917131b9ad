/*
 * Converts between the seek-type names "none" and "seek" and byte values through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SeekTypeConverter {
    static final EnumValues TYPES = new EnumValues(new String[]{"none", "seek"});

    public static byte parseSeekType(String value) {
        // The int index is narrowed to a byte by the cast.
        return (byte) TYPES.indexOf(value);
    }

    public static String formatSeekType(byte value) {
        return TYPES.nameAt(value);
    }
}
