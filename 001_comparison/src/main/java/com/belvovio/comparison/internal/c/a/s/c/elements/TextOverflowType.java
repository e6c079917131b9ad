package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Converts the text overflow types "overflow", "ellipsis" and "clip" to/from their numeric values.
/// </summary>
public class TextOverflowType {
    private static final EnumValues overflowNames = new EnumValues(new String[]{"overflow", "ellipsis", "clip"});
    /**
     * Parses a text overflow string.
     * @param value The text overflow string.
     * @return The text overflow.
     */
    public static byte parseOverflow(String value) {
        return (byte)overflowNames.indexOf(value);
    }

    /**
     * Formats the text overflow string.
     * @param overflow The text overflow.
     * @return The text overflow string.
     */
    public static String formatOverflow(byte overflow) {
        return overflowNames.nameOf(overflow);
    }
}
