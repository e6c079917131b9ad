package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Represents number values of a vertical alignment simple type.
/// </summary>
public class VerticalAlignment5 {
    /**
     * The position of each name in this list fixes its number, so reordering the list changes
     * parsed values.
     */
    private static final EnumValues values = new EnumValues(1, new String[] {
        "top", "middle", "bottom", "justify"
    });


    /// <summary>
    /// Parse textual representation of a vertical alignment value into a number.
    /// </summary>
    /// <param name="value">A textual representation to parse.</param>
    /// <returns>A corresponding numeric value, or 0 for an unknown text.</returns>
    public static int parse(String value) {
        // The isDefined check makes unlisted text, including case variants, give 0 without calling
        // parse.
        return values.isDefined(value) ? values.parse(value) : 0;
    }


    /// <summary>
    /// Format value representation of a vertical alignment value to a text.
    /// </summary>
    /// <param name="value">A value to format.</param>
    /// <returns>A textual representation.</returns>
    public static String format(int value) {
        // The number is passed straight to EnumValues.format. It is not checked here.
        return values.format(value);
    }
}
