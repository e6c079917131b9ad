/*
 * Maps "forward" and "reverse" to integer codes through a shared EnumValues table. parseIndex
 * returns 0 for any name not in the table, and toName turns a code back into its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionType
{
    private static final EnumValues VALUES = new EnumValues(1, new String[]
        {
            "forward",
            "reverse"
        }
    );

    public static int parseIndex(String name)
    {
        return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
    }

    public static String toName(int index)
    {
        return VALUES.nameAt(index);
    }
}
