/*
 * Maps anchor type names to integer codes and back through one shared EnumValues table; parsing
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AnchorType
{
    private static final EnumValues anchorTypeValues = new EnumValues(1, new String[] { "twoCell", "oneCell", "absolute" });

    public static int parseAnchorType(String value)
    {
        return (anchorTypeValues.contains(value) ? anchorTypeValues.getIndex(value) : 0);
    }

    public static String formatAnchorType(int value)
    {
        return anchorTypeValues.getName(value);
    }
}
