/*
 * Converts vertical alignment names, from "top" through "distributed", to integer codes and back
 * through a static table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VerticalAlignment4 {
    private static final EnumValues ALIGN_TABLE = new EnumValues(1, new String[]
            {
                    "top",
                    "center",
                    "bottom",
                    "justify",
                    "distributed"
            });

    /**
     * A name outside the five listed ones gives 0 instead of a lookup of a missing entry.
     */
    public static int parseAlignment(String name) {
        return ALIGN_TABLE.containsName(name) ? ALIGN_TABLE.getValue(name) : 0;
    }

    public static String formatAlignment(int value) {
        return ALIGN_TABLE.getName(value);
    }
}
