/*
 * Converts page-break scope names to int codes and back through a fixed name list; parse returns 0
 * for any name the list does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageBreakScope {
    private static final EnumValues values = new EnumValues(1, new String[] { "none", "row", "column", "both" });

    public static int parse(String s) {
        return PageBreakScope.values.contains(s) ? PageBreakScope.values.indexOf(s) : 0;
    }

    public static String format(int n) {
        return PageBreakScope.values.nameAt(n);
    }
}
