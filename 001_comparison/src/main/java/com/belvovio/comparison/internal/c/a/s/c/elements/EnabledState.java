package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Enabled state of user interface element
/// </summary>
public class EnabledState
{
    /**
     * Names not in this list are mapped to 0 by indexOf below.
     */
    private static final EnumValues valueNames = new EnumValues(1, new String[]{
        "enabled",
        "disabled"
        });

    /// <summary>
    /// Get index of enabled state name
    /// </summary>
    /// <param name="value">enabled state name</param>
    /// <returns>enabled state</returns>
    public static int indexOf(String value)
    {
        // A name that is not in the list yields 0 rather than the value indexOf gives for a miss.
        return valueNames.contains(value) ? valueNames.indexOf(value) : 0;
    }

    /// <summary>
    /// Get name of enabled state by index
    /// </summary>
    /// <param name="value">enabled state</param>
    /// <returns>enabled state name</returns>
    public static String nameOf(int value)
    {
        return valueNames.nameOf(value);
    }
}
