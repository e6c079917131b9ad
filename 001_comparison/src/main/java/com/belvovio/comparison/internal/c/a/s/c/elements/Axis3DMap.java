/*
 * Converts between the axis names x, y and z and their integer codes, in both directions, through
 * one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Axis3DMap
{
    private static final EnumValues AXIS_NAMES;

    public static int parseAxis(String value)
    {
        // A name missing from the table gives 0 and is never passed to getValue.
        return AXIS_NAMES.contains(value) ? AXIS_NAMES.getValue(value) : 0;
    }

    public static String formatAxis(int value)
    {
        return AXIS_NAMES.getName(value);
    }

    static
    {
        AXIS_NAMES = new EnumValues(1, new String[]{"x", "y", "z"});
    }
}
