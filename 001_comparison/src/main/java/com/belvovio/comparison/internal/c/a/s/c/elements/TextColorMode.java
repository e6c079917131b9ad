/*
 * Converts between text colour-scheme names and integer codes through a fixed table of six names.
 * parseValue checks membership first and returns 0 for any name not listed. formatValue maps a
 * code straight back to its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextColorMode {
    private static final EnumValues SCHEME_VALUES = new EnumValues(1,
        new String[]{"none", "browser", "presentationText", "presentationAccent", "whiteTextOnBlack", "blackTextOnWhite"});

    public static int parseValue(String value) {
        if (SCHEME_VALUES.contains(value)) {
            return SCHEME_VALUES.indexOf(value);
        }

        return 0;
    }

    public static String formatValue(int text) {
        return SCHEME_VALUES.nameOf(text);
    }
}
