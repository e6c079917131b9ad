package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to Alignment and back.
 */
public class AlignmentConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static int fromText(String value) {
        // This converter returns an int index: "t" is 0, "ctr" 1 and "dist" 4.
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
     * The list order fixes the numeric values. Insert new names at the end only.
     */
    static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "t",
                    "ctr",
                    "b",
                    "just",
                    "dist",
            });
}
