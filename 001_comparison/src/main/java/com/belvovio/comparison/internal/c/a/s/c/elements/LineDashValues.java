/*
 * Converts between dash style names and byte codes through one EnumValues table: parseDash looks a
 * name up and narrows the result to byte, and formatDash turns a code back into a name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineDashValues
{
    private static final EnumValues DASH_VALUES = new EnumValues(new String[]{
        "solid",
        "dot",
        "dash",
        "lgDash",
        "dashDot",
        "lgDashDot",
        "lgDashDotDot",
        "sysDash",
        "sysDot",
        "sysDashDot",
        "sysDashDotDot"});

    public static byte parseDash(String value)
    {
        return (byte)DASH_VALUES.indexOf(value);
    }

    public static String formatDash(byte dash)
    {
        return DASH_VALUES.nameOf(dash);
    }
}
