/*
 * Maps text alignment names to int codes and back through one EnumValues table; fromName turns a
 * name not in the table into 0 instead of looking it up.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextAlignType {

    private static final EnumValues VALUES = new EnumValues(
            1,
            new String[]{
                    "center",
                    "distributeLetter",
                    "distributeSpace",
                    "left",
                    "right",
                    "rightVertical"
            });

    public static int fromName(String name) {
        return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return VALUES.getName(value);
    }
}
