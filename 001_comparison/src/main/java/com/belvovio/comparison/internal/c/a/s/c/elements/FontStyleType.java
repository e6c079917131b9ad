package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FontStyleType
{
    private static final EnumValues VALUES = new EnumValues(1, new String[]
        {
            "p",
            "b",
            "i",
            "bi"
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
