package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Represents number values of a theme font simple type.
/// </summary>
public class ThemeFonts {
    /**
     * The position of each name fixes its number. Inserting a name shifts every later value.
     */
    private static final EnumValues values = new EnumValues(1, new String[] {
        "majorEastAsia", "majorBidi", "majorAscii", "majorHAnsi", "minorEastAsia", "minorBidi", "minorAscii", "minorHAnsi"
    });


    /// <summary>
    /// Parse textual representation of a theme font value into a number.
    /// </summary>
    /// <param name="value">A textual representation to parse.</param>
    /// <returns>A corresponding numeric value, or 0 for an unknown text.</returns>
    public static int parse(String value) {
        // Unlisted text gives 0. parse is called only for names that isDefined accepts.
        return values.isDefined(value) ? values.parse(value) : 0;
    }


    /// <summary>
    /// Format value representation of a theme font value to a text.
    /// </summary>
    /// <param name="value">A value to format.</param>
    /// <returns>A textual representation.</returns>
    public static String format(int value) {
        // The value is handed straight to EnumValues.format.
        return values.format(value);
    }
}
