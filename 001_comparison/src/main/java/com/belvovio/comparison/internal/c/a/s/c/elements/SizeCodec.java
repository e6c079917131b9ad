/*
 * Maps the size names sm, med and lg to byte codes and back, through one static EnumValues table
 * built in the static initializer.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SizeCodec {
    private static final EnumValues SIZE_NAMES;

    public static byte parseSize(String value) {
        return (byte)SIZE_NAMES.indexOf(value);
    }

    public static String formatSize(byte value) {
        return SIZE_NAMES.nameOf(value);
    }

    static {
        SIZE_NAMES = new EnumValues(new String[]{"sm", "med", "lg"});
    }
}
