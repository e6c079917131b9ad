/*
 * Converts blend-mode words to int codes through one shared EnumValues table and back; any string
 * the table lacks parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BlendModeCodec {

    public static int parseBlendMode(String value) {
        return CODEC.contains(value) ? CODEC.indexOf(value) : 0;
    }

    public static String formatBlendMode(int value) {
        return CODEC.nameOf(value);
    }

    private static final EnumValues CODEC = new EnumValues(1, new String[]{"replace", "modulate", "blend"});

}
