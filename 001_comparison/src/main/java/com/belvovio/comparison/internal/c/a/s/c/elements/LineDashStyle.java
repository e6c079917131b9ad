/*
 * Maps dash-style names to integer codes through a shared EnumValues table, and codes back to
 * names. parse returns 0 for any name the table does not contain, without calling the table's own
 * parser.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineDashStyle
{

    // fields
    private static final EnumValues styleNames = new EnumValues(
        1,
        new String[] {
            "none",
            "solid",
            "dotted",
            "dashed",
            "dot-dashed"
        }
    );

    // methods
    public static int parse(String enumVal)
    {
        return styleNames.contains(enumVal) ? styleNames.parse(enumVal) : 0;
    }

    public static String format(int enumVal)
    {
        return styleNames.format(enumVal);
    }

}
