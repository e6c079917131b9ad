/*
 * Converts between the four shape-mode names and their integer codes, using one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShapeModeCodes {
    private static final EnumValues KINDS = new EnumValues(1, new String[] { "full", "section", "cut", "arc" });
    
    public static int indexOf(String name) {
        // Names not in the table give 0 rather than being looked up.
        return KINDS.contains(name) ? KINDS.getValue(name) : 0;
    }
    
    public static String nameOf(int code) {
        return KINDS.getName(code);
    }
}
