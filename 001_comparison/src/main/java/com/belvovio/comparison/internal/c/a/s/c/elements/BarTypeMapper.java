/*
 * Maps bar type names to integer codes and back through one EnumValues table built once in the
 * static block; a name missing from the table maps to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BarTypeMapper {


    private static final EnumValues BAR_TYPES;

    static {
        String[] array;
        array = new String[4];
        array[0] = "bar";
        array[1] = "skw";
        array[2] = "lin";
        array[3] = "noBar";
        BAR_TYPES = new EnumValues(1, array);
    }


    public static int indexOf(String name) {
        return BAR_TYPES.contains(name) ? BAR_TYPES.indexOf(name) : 0;
    }


    public static String toName(int type) {
        return BAR_TYPES.toName(type);
    }
}
