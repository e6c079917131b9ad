/*
 * Maps the tokens none, value and percentage to int codes and back through one shared EnumValues
 * table. Any other name parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DataLabelNumber
{
    private static final EnumValues values;
    
    public static int parseValue(final String s) {
        // Unknown or misspelled names fall back to 0 instead of reaching valueOf.
        return DataLabelNumber.values.containsName(s) ? DataLabelNumber.values.valueOf(s) : 0;
    }
    
    public static String formatValue(final int n) {
        return DataLabelNumber.values.nameOf(n);
    }
    
    static {
        values = new EnumValues(1, new String[] { "none", "value", "percentage" });
    }
}
