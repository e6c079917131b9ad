/*
 * Converts between the three alignment names in one shared EnumValues table and their byte codes,
 * in both directions; parseAlignment narrows the table's value to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Alignment5
{
    private static final EnumValues alignNames;
    
    static {
        alignNames = new EnumValues(new String[] { "el", "wd", "lt" });
    }
    
    public static byte parseAlignment(final String value) {
        return (byte)Alignment5.alignNames.getValue(value);
    }
    
    public static String formatAlignment(final byte alignment) {
        return Alignment5.alignNames.getName(alignment);
    }
}
