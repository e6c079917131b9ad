package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Represents number values of a horizontal alignment simple type.
/// </summary>
public class HorizontalAlignment {
    /**
     * The position of each name fixes its number. Reordering changes the numbers that parse and
     * format use.
     */
    private static final EnumValues values = new EnumValues(1, new String[] {
        "start", "center", "end"
    });


    /// <summary>
    /// Parse textual representation of a horizontal alignment value into a number.
    /// </summary>
    /// <param name="value">A textual representation to parse.</param>
    /// <returns>A corresponding numeric value, or 0 for an unknown text.</returns>
    public static int parse(String value) {
        // Text that is not listed gives 0, because isDefined is checked before parse is called.
        return values.isDefined(value) ? values.parse(value) : 0;
    }


    /// <summary>
    /// Format value representation of a horizontal alignment value to a text.
    /// </summary>
    /// <param name="value">A value to format.</param>
    /// <returns>A textual representation.</returns>
    public static String format(int value) {
        // No range check is made here. The value goes straight to EnumValues.format.
        return values.format(value);
    }
}
