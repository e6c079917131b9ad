/*
 * Maps the tokens foreground and background to int codes and back through one shared EnumValues
 * table. A name not in the table parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorTarget
{
    private static final EnumValues values;
    
    public static int parseValue(final String s) {
        // Checking containsName first means valueOf is only ever asked about a known name.
        return ColorTarget.values.containsName(s) ? ColorTarget.values.valueOf(s) : 0;
    }
    
    public static String formatValue(final int n) {
        return ColorTarget.values.nameOf(n);
    }
    
    static {
        values = new EnumValues(1, new String[] { "foreground", "background" });
    }
}
