/*
 * Converts border style names to small numeric codes and back through one shared lookup table;
 * parse narrows the looked-up value to a byte, and format maps a byte back to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BorderStyle {
    private static EnumLookup borderStyleNames = new EnumLookup(
            0,
            true,
            new String[]{"single", "thinthin", "thinthick", "thickthin", "thickbetweenthin"}
    );

    public static byte parse(String value) {
        return (byte) borderStyleNames.toValue(value);
    }

    public static String format(byte value) {
        return borderStyleNames.toName(value);
    }
}
