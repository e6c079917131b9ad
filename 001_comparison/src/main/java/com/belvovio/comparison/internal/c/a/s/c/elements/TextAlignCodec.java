/*
 * Converts the text-alignment words start, center and justify to int codes through one EnumValues
 * table and back; unlisted strings parse to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextAlignCodec {

    public static int parseTextAlign(String s) {
        return CODEC.contains(s) ? CODEC.indexOf(s) : 0;
    }

    public static String formatTextAlign(int value) {
        return CODEC.nameOf(value);
    }

    private static final EnumValues CODEC = new EnumValues(1, new String[]{"start", "center", "justify"});

}
