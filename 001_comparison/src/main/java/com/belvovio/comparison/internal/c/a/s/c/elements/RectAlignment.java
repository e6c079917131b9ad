/*
 * Converts between the nine rectangle alignment names, from "tl" to "br", and their codes,
 * narrowing parsed codes to byte. The EnumValues table is public and shared.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RectAlignment {
    
    public static final EnumValues ALIGNMENTS = new EnumValues(new String[] {"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"});
    
    public static byte parseAlignment(String value) {
        return (byte) RectAlignment.ALIGNMENTS.parse(value);
    }
    
    public static String formatAlignment(byte alignment) {
        return RectAlignment.ALIGNMENTS.format(alignment);
    }
}
