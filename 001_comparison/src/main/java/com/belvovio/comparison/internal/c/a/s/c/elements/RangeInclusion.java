/*
 * Converts the names "inclusive" and "exclusive" to int codes and back; parse returns 0 for any
 * other name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RangeInclusion {
    private static final EnumValues values = new EnumValues(1, new String[] { "inclusive", "exclusive" });

    public static int parse(String s) {
        return RangeInclusion.values.contains(s) ? RangeInclusion.values.indexOf(s) : 0;
    }

    public static String format(int n) {
        return RangeInclusion.values.nameAt(n);
    }
}
