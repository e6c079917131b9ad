/*
 * Converts between the vertical-alignment names top, center and bot and integers, through an
 * EnumValues built with 1 as its first argument. parseAlignment returns 0 for any name it does not
 * contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VerticalAlignment2
{
    private static final EnumValues ALIGNMENTS;
    
    public static int parseAlignment(final String value) {
        return ALIGNMENTS.contains(value) ? ALIGNMENTS.indexOf(value) : 0;
    }
    
    public static String formatAlignment(final int vAlign) {
        return VerticalAlignment2.ALIGNMENTS.nameOf(vAlign);
    }
    
    static {
        ALIGNMENTS = new EnumValues(1, new String[] { "top", "center", "bot" });
    }
}
