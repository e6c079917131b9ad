/*
 * Converts underline style names to integer codes and back through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class UnderlineTypes
{
    public static int parseUnderline(final String value) {
        // A name the table does not define yields 0 instead of being passed to parse.
        return UnderlineTypes.UNDERLINE_NAMES.isDefined(value) ? UnderlineTypes.UNDERLINE_NAMES.parse(value) : 0;
    }
    
    public static String formatUnderline(final int value) {
        return UnderlineTypes.UNDERLINE_NAMES.format(value);
    }
    
    private static final EnumValues UNDERLINE_NAMES;
    
    static {
        UNDERLINE_NAMES = new EnumValues(1, new String[] { "single", "double", "singleAccounting", "doubleAccounting", "none" });
    }
}
