/*
 * Maps the direction names left, right, up and down to int codes through an EnumValues table, and
 * back; unknown names parse as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionType2
{
    private static final EnumValues values = new EnumValues(1, new String[]{"left", "right", "up", "down"});

    public static int parse(String value)
    {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String format(int i)
    {
        return values.nameOf(i);
    }
}
