/*
 * Converts anchor type names to integer codes and back through a shared EnumValues table, where a
 * name the table does not define parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AnchorTypes
{
    public static int parseAnchorType(final String value) {
        return AnchorTypes.ANCHOR_TYPE_NAMES.isDefined(value) ? AnchorTypes.ANCHOR_TYPE_NAMES.parse(value) : 0;
    }
    
    public static String formatAnchorType(final int value) {
        return AnchorTypes.ANCHOR_TYPE_NAMES.format(value);
    }
    
    private static final EnumValues ANCHOR_TYPE_NAMES;
    
    static {
        ANCHOR_TYPE_NAMES = new EnumValues(1, new String[] { "margin", "page", "text", "char" });
    }
}
