/*
 * Converts anchor names such as "page" or "as-char" to integer codes and back through one shared
 * static lookup table, with 0 standing for any unlisted name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AnchorType2 {
    private static final EnumValues ANCHOR_TABLE = new EnumValues(1, new String[]
            {
                    "page",
                    "frame",
                    "paragraph",
                    "char",
                    "as-char"
            });

    public static int parseAnchor(String name) {
        return ANCHOR_TABLE.containsName(name) ? ANCHOR_TABLE.getValue(name) : 0;
    }

    /**
     * Formatting relies entirely on the table's reverse lookup from code to name.
     */
    public static String formatAnchor(int value) {
        return ANCHOR_TABLE.getName(value);
    }
}
