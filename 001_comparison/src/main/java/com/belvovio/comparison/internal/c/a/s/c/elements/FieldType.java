/*
 * Maps the names none, whole, decimal, list, date, time, textLength and custom to integer codes
 * and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FieldType
{
    private static final EnumValues NAMES = new EnumValues(
        1, new String[] { "none", "whole", "decimal", "list", "date", "time", "textLength", "custom" }); 

    public static int parse(final String name)
    {
        // A name the table does not contain gives 0 instead of an error.
        return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
    }

    public static String toName(final int value)
    {
        return NAMES.nameOf(value);
    }
}
