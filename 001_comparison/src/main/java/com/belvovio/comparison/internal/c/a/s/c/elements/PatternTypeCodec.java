/*
 * Maps eleven pattern keywords, "clr" through "hidden", to byte codes and back through one static
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PatternTypeCodec {
    private static final EnumValues values = new EnumValues(new String[]{
        "clr",
        "auto",
        "gray",
        "ltGray",
        "invGray",
        "grayWhite",
        "blackGray",
        "blackWhite",
        "black",
        "white",
        "hidden"});

    /**
     * There is no contains check, so unknown text yields indexOf's result for a missing name,
     * narrowed to a byte.
     */
    public static byte parse(String value) {
        return (byte) values.indexOf(value);
    }

    public static String format(byte value) {
        return values.nameOf(value);
    }
}
