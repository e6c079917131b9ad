package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to LockMode and back.
 */
public class LockModeConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static byte fromText(String value) {
        // The result is the value's position in valueNames: "canSlip" is 0 and "locked" is 1.
        return (byte) valueNames.indexOf(value);
    }

    /**
     * Formats a specified enum value.
     *
     * @param val The value.
     * @return The text representation of the value.
     */
    public static String toText(byte val) {
        return valueNames.nameOf(val);
    }


    /**
     * The list order defines the byte values. New names belong at the end only.
     */
    private static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "canSlip",
                    "locked",
            });
}
