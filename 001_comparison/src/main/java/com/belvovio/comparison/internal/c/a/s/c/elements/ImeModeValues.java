/*
 * Converts between IME mode names and int codes through one shared EnumValues table of eleven
 * names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * IME mode values.
 */
public class ImeModeValues {
    private static final EnumValues IME_MODE_VALUES = new EnumValues(1,
            new String[] {"noControl", "off", "on",
                    "disabled", "hiragana", "fullKatakana",
                    "halfKatakana", "fullAlpha", "halfAlpha",
                    "fullHangul", "halfHangul"});

    public static int parseImeMode(String imeMode) {
        // Names not in the table map to 0 instead of failing.
        return IME_MODE_VALUES.contains(imeMode) ? IME_MODE_VALUES.indexOf(imeMode) : 0;
    }

    public static String formatImeMode(int imeMode) {
        return IME_MODE_VALUES.nameAt(imeMode);
    }
}
