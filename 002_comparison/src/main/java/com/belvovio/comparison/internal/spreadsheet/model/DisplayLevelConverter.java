package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to DisplayLevel and back.
 */
public class DisplayLevelConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static int fromText(String value) {
        // The result is the value's position in valueNames: "none" is 0, "small" 1 and "all" 2.
        return valueNames.indexOf(value);
    }

    /**
     * Formats a specified enum value.
     *
     * @param val The value.
     * @return The text representation of the value.
     */
    public static String toText(int val) {
        return valueNames.nameOf(val);
    }


    /**
     * The list order is the encoding. Append new names rather than inserting them.
     */
    private static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "none",
                    "small",
                    "all",
            });
}
