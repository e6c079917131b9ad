/*
 * Converts border style names to integer codes and back through a single static EnumValues table,
 * so both directions agree as long as they share that table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BorderStyle {
    private static final EnumValues STYLE_NAMES = new EnumValues(1, new String[]{
            "none", "single", "thick", "double", "hairline", "dot", "dash", "dotDash", "dashDotDot", "triple",
            "thinThickSmall", "thickThinSmall", "thickBetweenThinSmall", "thinThick", "thickThin", "thickBetweenThin",
            "thinThickLarge", "thickThinLarge", "thickBetweenThinLarge", "wave", "doubleWave",
            "dashedSmall", "dashDotStroked", "threeDEmboss", "threeDEngrave", "HTMLOutset", "HTMLInset"});

    // convert string to int, 0 for unknown names
    public static int toStyleIndex(String value) {
        // The contains check comes first, so indexOf is only asked about listed names.
        return STYLE_NAMES.contains(value) ? STYLE_NAMES.indexOf(value) : 0;
    }

    // convert int to string
    public static String toStyleName(int value) {
        return STYLE_NAMES.nameOf(value);
    }
}
