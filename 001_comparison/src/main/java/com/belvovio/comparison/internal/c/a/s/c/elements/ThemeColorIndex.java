/*
 * Maps the twelve theme color names to their list position as a byte, and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ThemeColorIndex {
    private static final EnumValues THEME_NAMES = new EnumValues(new String[]{"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"});

    public static byte fromName(String name) {
        return (byte)THEME_NAMES.indexOf(name);
    }

    public static String toName(byte index) {
        // Masking with 255 reads the byte as unsigned, giving 0 to 255 rather than a negative
        // number.
        return THEME_NAMES.nameAt(index & 255);
    }
}
