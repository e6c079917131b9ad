/*
 * Converts between the line-dash names none, dash and solid and integer codes, using one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class LineDash
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(
            1,
            new String[]{"none", "dash", "solid"}

    );

    public LineDash()
    {
    }

    public static int indexOf(String str)
    {
        // A name missing from the table yields 0 rather than an error, so callers cannot tell it
        // apart from a real code 0.
        return VALUES.contains(str) ? VALUES.indexOf(str) : 0;
    }

    public static String nameOf(int value)
    {
        return VALUES.nameOf(value);
    }
}
