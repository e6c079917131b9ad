/*
 * Translates alignment names to integer codes and back through one EnumValues table built when the
 * class loads. parseAlignment checks contains first, so a name outside the table, such as
 * "justify", returns 0 without reaching indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentNames
{
    private static final EnumValues alignmentValues;
    
    public static int parseAlignment(final String name) {
        return AlignmentNames.alignmentValues.contains(name) ? AlignmentNames.alignmentValues.indexOf(name) : 0;
    }
    
    public static String formatAlignment(final int value) {
        return AlignmentNames.alignmentValues.nameOf(value);
    }
    
    static {
        alignmentValues = new EnumValues(1, new String[]{"left", "center", "right"});
    }
}
