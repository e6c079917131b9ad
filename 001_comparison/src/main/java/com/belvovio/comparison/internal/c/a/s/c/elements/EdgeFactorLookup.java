/*
 * Maps between the names "edge" and "factor" and their indexes in a shared EnumValues table; an
 * unknown name gives 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class EdgeFactorLookup {
    private static final EnumValues names = new EnumValues(1, new String[]{"edge", "factor"});

    public static int indexOf(String name) {
        return names.contains(name) ? names.indexOf(name) : 0;
    }

    public static String nameOf(int index) {
        return names.nameOf(index);
    }
}
