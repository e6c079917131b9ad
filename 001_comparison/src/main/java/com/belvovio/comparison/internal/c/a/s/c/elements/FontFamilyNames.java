/*
 * Translates font family names such as roman or swiss into integer codes and back, using a shared
 * EnumValues table built with a leading 1. parseFamily returns 0 for any name that is not in the
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FontFamilyNames {
    private static final EnumValues families = new EnumValues(1, new String[]{
            "roman",
            "swiss",
            "modern",
            "decorative",
            "script",
            "system"
    });

    public static int parseFamily(String value) {
        return (families.contains(value) ? families.indexOf(value) : 0);
    }

    public static String formatFamily(int value) {
        return families.nameAt(value);
    }
}
