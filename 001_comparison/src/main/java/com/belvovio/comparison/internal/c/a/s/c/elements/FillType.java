/*
 * Maps fill-type names to int indexes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FillType {
    private static final EnumValues values;

    public static int fillTypeIndex(String s) {
        // A name that is not in the table gives 0 rather than an index from indexOf, so an unknown
        // string such as "pattern" maps to 0.
        return values.contains(s)?values.indexOf(s):0;
    }

    public static String fillTypeName(int index) {
        return values.nameOf(index);
    }

    static {
        values = new EnumValues(1, new String[]{"none", "solid", "bitmap", "gradient", "hatch"});
    }
}
