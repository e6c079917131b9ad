/*
 * Converts the three pivot layout names to and from integer codes through one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PivotLayoutMap
{
    private static final EnumValues LAYOUT_NAMES;

    public static int parseLayout(String value)
    {
        // A layout name that is not in the table maps to 0 and is never passed to getValue.
        return LAYOUT_NAMES.contains(value) ? LAYOUT_NAMES.getValue(value) : 0;
    }

    public static String formatLayout(int value)
    {
        return LAYOUT_NAMES.getName(value);
    }

    static
    {
        LAYOUT_NAMES = new EnumValues(1, new String[]{"tabular-layout",
                "outline-subtotals-top", "outline-subtotals-bottom"});
    }
}
