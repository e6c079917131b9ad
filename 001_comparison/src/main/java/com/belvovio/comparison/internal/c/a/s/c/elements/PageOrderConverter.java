/*
 * Converts page order names to integer codes and back through an EnumValues table. A name the
 * table does not contain parses to 0, and formatting defers to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class PageOrderConverter {
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues pageOrders = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
            new String[] { "auto", "column", "page" });

    public static int parsePageOrder(String name) {
        return pageOrders.containsName(name) ? pageOrders.getValue(name) : 0;
    }

    public static String formatPageOrder(int value) {
        return pageOrders.getName(value);
    }
}
