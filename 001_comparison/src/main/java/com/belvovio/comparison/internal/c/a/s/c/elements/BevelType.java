/*
 * Converts between twelve bevel names and integer indices; both directions delegate to one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BevelType
{
    /**
     * Both static methods read only this table.
     */
    private static final EnumValues bevelNames = new EnumValues(new String[]{"angle", "artDeco", "circle", "convex", "coolSlant", "cross", "divot", "hardEdge", "relaxedInset", "riblet", "slope", "softRound"});

    public static int indexOf(String name) {
        return bevelNames.indexOf(name);
    }

    public static String nameOf(int index) {
        return bevelNames.nameOf(index);
    }
}
