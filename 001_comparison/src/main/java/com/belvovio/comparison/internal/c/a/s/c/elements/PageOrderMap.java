/*
 * Converts between the two page-order names and integer codes through an EnumValues table; unknown
 * strings parse to 0, and formatting returns the table's name for a code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Markups page-order entries as XML enums.
 */

public class PageOrderMap {
    public static int parsePageOrder(String value) {
        return PAGE_ORDER_VALUES.contains(value) ? PAGE_ORDER_VALUES.indexOf(value) : 0;
    }

    public static String formatPageOrder(int value) {
        return PAGE_ORDER_VALUES.nameOf(value);
    }

    private static final EnumValues PAGE_ORDER_VALUES = new EnumValues(1,
        new String[]{"downThenOver", "overThenDown"});
}
