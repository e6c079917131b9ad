package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Line spacing type
/// </summary>
public class LineSpacingType
{
    /**
     * Names not in this list are mapped to 0 by indexOf below.
     */
    private static final EnumValues valueNames = new EnumValues(1, new String[]{
        "fixed",
        "line-height"
        });

    /// <summary>
    /// Get index of line spacing type name
    /// </summary>
    /// <param name="value">line spacing type name</param>
    /// <returns>line spacing type</returns>
    public static int indexOf(String value)
    {
        // A name that is not in the list yields 0 rather than the value indexOf gives for a miss.
        return valueNames.contains(value) ? valueNames.indexOf(value) : 0;
    }

    /// <summary>
    /// Get name of line spacing type by index
    /// </summary>
    /// <param name="value">line spacing type</param>
    /// <returns>line spacing type name</returns>
    public static String nameOf(int value)
    {
        return valueNames.nameOf(value);
    }
}
