/*
 * Converts the click-mode names "sameClick", "lastClick" and "nextClick" to a byte code and back,
 * through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ClickMode {
    private final static EnumValues clickModeValues =
            new EnumValues(new String[]{"sameClick", "lastClick", "nextClick"});

    public static byte parseClickMode(String value) {
        return (byte) clickModeValues.getValue(value);
    }

    public static String formatClickMode(byte value) {
        return clickModeValues.getName(value);
    }
}
