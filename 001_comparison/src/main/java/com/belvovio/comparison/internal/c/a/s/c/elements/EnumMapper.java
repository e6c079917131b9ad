package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps the "none", "asDisplayed" and "atEnd" names to their values; unknown names give 0.
 * */
public class EnumMapper
{
    private static final EnumValues mapper = new EnumValues(1, new String[]{"none",
    "asDisplayed",
    "atEnd"});

    public static int parse(String value)
    {
        // Unknown names return 0 without calling mapper.parse, so parse never throws for a name
        // outside the list.
        return mapper.contains(value) ? mapper.parse(value) : 0;
    }

    public static String format(int value)
    {
        return mapper.format(value);
    }


}
