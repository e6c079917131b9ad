package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to UpdateMode and back.
 */
public class UpdateModeConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static byte fromText(String value) {
        // The result is the value's position in valueNames: "always" is 0, "whenNotActive" 1 and
        // "never" 2.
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
     * The order is the encoding. Reordering or inserting names changes every stored byte value.
     */
    private static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "always",
                    "whenNotActive",
                    "never",
            });
}
