/*
 * Converts between the order tokens text, page, section and document and the int codes held in one
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SortOrderCodec
{
    public static int parseOrder(String token)
    {
        // An unrecognized token yields 0 instead of failing.
        return ORDER_VALUES.containsName(token) ? ORDER_VALUES.getValue(token) : 0;
    }

    public static String formatOrder(int order)
    {
        return ORDER_VALUES.getName(order);
    }

    private static final EnumValues ORDER_VALUES = new EnumValues(1, new String[] {
        "text",
        "page",
        "section",
        "document"
    });
}
