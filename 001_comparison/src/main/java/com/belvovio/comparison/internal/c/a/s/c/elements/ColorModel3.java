/*
 * Converts color model names to integer codes and back through one shared EnumValues table; parse
 * uses indexOf and format uses nameOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorModel3 {
    private static final EnumValues COLOR_MODELS = new EnumValues(1, new String[]{
            "rgb",
            "hsl"
    });

    // Unknown names map to 0.
    public static int parse(final String val) {
        return (COLOR_MODELS.contains(val)) ? COLOR_MODELS.indexOf(val) : 0;
    }

    public static String format(final int flags) {
        return COLOR_MODELS.nameOf(flags);
    }
}
