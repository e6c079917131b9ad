/*
 * Maps the projection names object, parallel and sphere to int codes through an EnumValues table,
 * and back; names outside the list parse as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ProjectionType2
{
    private static final EnumValues values = new EnumValues(1, new String[]{"object", "parallel", "sphere"});

    public static int parse(String value)
    {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String format(int i)
    {
        return values.nameOf(i);
    }
}
