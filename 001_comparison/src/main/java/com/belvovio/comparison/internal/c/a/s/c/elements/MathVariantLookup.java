/*
 * Converts between the six math variant names, "roman" through "monospace", and their indexes in a
 * shared EnumValues table, mapping any unknown name to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MathVariantLookup {
    private static final EnumValues variantNames = new EnumValues(1, new String[]{"roman", "script", "fraktur", "double-struck", "sans-serif", "monospace"});

    public static int indexOf(String name) {
        return variantNames.contains(name) ? variantNames.indexOf(name) : 0;
    }

    public static String nameOf(int index) {
        return variantNames.nameOf(index);
    }
}
