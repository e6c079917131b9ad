/*
 * Converts the 27 border style names, from none through HTMLInset, to EnumLookup codes and back.
 * BorderElement uses it for its type attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BorderStyle2 {
    private static final EnumLookup borderStyleNames = new EnumLookup(1,
            new String[]{
            "none",
            "single",
            "thick",
            "double",
            "hairline",
            "dot",
            "dash",
            "dotDash",
            "dashDotDot",
            "triple",
            "thinThickSmall",
            "thickThinSmall",
            "thickBetweenThinSmall",
            "thinThick",
            "thickThin",
            "thickBetweenThin",
            "thinThickLarge",
            "thickThinLarge",
            "thickBetweenThinLarge",
            "wave",
            "doubleWave",
            "dashedSmall",
            "dashDotStroked",
            "threeDEmboss",
            "threeDEngrave",
            "HTMLOutset",
            "HTMLInset"
    });

    /**
     * A name outside the table parses to 0. BorderElement writes type only for nonzero codes, so
     * such a value is dropped on output.
     */
    public static int parse(String value) {
        return borderStyleNames.contains(value) ? borderStyleNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return borderStyleNames.nameOf(value);
    }
}
