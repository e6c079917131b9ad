package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Represents number values of a border side simple type.
/// </summary>
public class BorderSide2 {
    /**
     * This list has no starting number, unlike the other simple types here. Its order fixes each
     * side's number.
     */
    private static final EnumValues sides = new EnumValues(new String[] {
        "b", "l", "r", "t"
    });


    /// <summary>
    /// Parse textual representation of a border side value into a number.
    /// </summary>
    /// <param name="value">A textual representation to parse.</param>
    /// <returns>A corresponding numeric value.</returns>
    public static int parse(String value) {
        // There is no isDefined check, so the caller gets whatever EnumValues.parse does with
        // unlisted text.
        return sides.parse(value);
    }


    /// <summary>
    /// Format value representation of a border side value to a text.
    /// </summary>
    /// <param name="value">A value to format.</param>
    /// <returns>A textual representation.</returns>
    public static String format(int value) {
        // The value is passed straight to EnumValues.format.
        return sides.format(value);
    }
}
