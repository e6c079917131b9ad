/*
 * Maps the three shade mode names to integer codes and back through a shared EnumValues table;
 * indexOf returns 0 for any name not in that table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShadeMode {
    private final static EnumValues shadeModes = new EnumValues(1, new String[]{"object", "flat", "sphere"});
    public static int indexOf(String value) {
        if (shadeModes.contains(value)) {
            return shadeModes.indexOf(value);
        }
        return 0;
    }

    public static String nameOf(int value) {
        return shadeModes.nameOf(value);
    }
}
