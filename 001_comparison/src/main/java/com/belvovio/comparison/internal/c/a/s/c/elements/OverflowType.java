/*
 * Maps overflow names to indexes and back through one EnumValues table. parseValue returns 0 for a
 * name not in the table, such as "clip", instead of using the table's own lookup result.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OverflowType
{
    private static final EnumValues OVERFLOW_VALUES;
    
    public static int parseValue(final String value) {
        return OverflowType.OVERFLOW_VALUES.contains(value) ? OverflowType.OVERFLOW_VALUES.indexOf(value) : 0;
    }
    
    public static String formatValue(final int index) {
        return OverflowType.OVERFLOW_VALUES.nameAt(index);
    }
    
    static {
        OVERFLOW_VALUES = new EnumValues(1, new String[] { "full", "outside" });
    }
}
