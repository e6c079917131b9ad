/*
 * Translates theme color names, from dark1 through text2, to the integer codes held in an
 * EnumValues table and back again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ThemeColorMap {
    private static final EnumValues THEME_COLOR_NAMES = new EnumValues(1,
            new String[] { "dark1", "light1", "dark2", "light2", "accent1", "accent2", "accent3", "accent4", "accent5",
                    "accent6", "hyperlink", "followedHyperlink", "none", "background1", "text1", "background2", "text2" });

    /**
     * Returns 0 for a name the table does not contain, so an unknown color does not throw here.
     */
    public static int parse(String value) {
        return THEME_COLOR_NAMES.containsName(value) ? THEME_COLOR_NAMES.getValue(value) : 0;
    }

    public static String format(int value) {
        return THEME_COLOR_NAMES.getName(value);
    }
}
