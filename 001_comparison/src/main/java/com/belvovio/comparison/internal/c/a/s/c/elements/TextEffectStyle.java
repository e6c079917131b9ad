/*
 * Converts between text effect style names and indexes; a name outside the table, such as
 * "shadow", maps to 0 without calling indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextEffectStyle {
    private static final EnumValues effectStyles = new EnumValues(1, new String[]{"none", "embossed", "engraved"});

    public static int indexOfEffectStyle(String value) {
        return effectStyles.contains(value) ? effectStyles.indexOf(value) : 0;
    }

    public static String nameOfEffectStyle(int index) {
        return effectStyles.getName(index);
    }
}
