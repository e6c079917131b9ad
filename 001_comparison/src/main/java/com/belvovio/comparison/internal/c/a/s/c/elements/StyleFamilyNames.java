/*
 * Converts style family names to byte values and back through one static table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StyleFamilyNames {

    private static final EnumValues nameTable = new EnumValues(
            new String[] { "parent", "layout" });

    public static byte parseStyleFamily(String name) {
        // No contains check comes before indexOf, so an unknown name gives whatever indexOf
        // returns for a miss, cast to byte.
        return (byte) nameTable.indexOf(name);
    }

    public static String styleFamilyName(byte value) {
        return nameTable.nameOf(value);
    }
}
