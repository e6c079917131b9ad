/*
 * Converts "accepted", "rejected" and "pending" to ints and back through one shared EnumValues
 * table; fromName gives 0 for any name the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RevisionStatus {
    public static int fromName(String name) {
        return VALUES.contains(name) ? VALUES.getValue(name) : 0;
    }

    public static String toName(int value) {
        return VALUES.getName(value);
    }


    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "accepted", "rejected", "pending"
    });
}
