/*
 * Converts the seven text direction names to byte codes through a shared EnumValues table, and
 * converts codes back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextDirectionEnum {
    /**
     * The table has package access, so other classes in this package can use it directly.
     */
    static final EnumValues TEXT_DIRECTION_ENUM = new EnumValues(new String[] {
        "horz",
        "vert",
        "vert270",
        "wordArtVert",
        "eaVert",
        "mongolianVert",
        "wordArtVertRtl"
    });

    /**
     * The int from indexOf is narrowed to byte. The seven names need only small codes, so a valid
     * index is unchanged by the cast.
     */
    public static byte parse(String value) {
        return (byte) TEXT_DIRECTION_ENUM.indexOf(value);
    }

    public static String toName(byte textDirection) {
        return TEXT_DIRECTION_ENUM.nameOf(textDirection);
    }
}
