package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Child style type used in sub shapes animation.
/// </summary>
public class ChildStyleType
{
    /**
     * Indices follow the order of this list: normal is 0, childStyle is 1.
     */
    private static final EnumValues valueNames = new EnumValues(new String[]{
        "normal",
        "childStyle"
        });

    /// <summary>
    /// Get index of child style type name
    /// </summary>
    /// <param name="value">child style type name</param>
    /// <returns>child style type</returns>
    public static byte parse(String value)
    {
        // Unlike the other name lists, this has no fallback for unknown names. The result of
        // indexOf for a miss is narrowed to byte as is.
        return (byte)valueNames.indexOf(value);
    }

    /// <summary>
    /// Format enumeration value to name
    /// </summary>
    /// <param name="type">child style type</param>
    /// <returns>child style type name</returns>
    public static String format(byte type)
    {
        return valueNames.nameOf(type);
    }
}
