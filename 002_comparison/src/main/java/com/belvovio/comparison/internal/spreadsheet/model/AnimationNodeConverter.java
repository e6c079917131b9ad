package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to AnimationNode and back.
 */
public class AnimationNodeConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static byte fromText(String value) {
        // The result is the value's position in valueNames, for example "mainSeq" is 3 and
        // "tmRoot" is 8.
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
     * There are nine names, indices 0 to 8, all within byte range. The order fixes the stored
     * values.
     */
    private static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "clickEffect",
                    "withEffect",
                    "afterEffect",
                    "mainSeq",
                    "interactiveSeq",
                    "clickPar",
                    "withGroup",
                    "afterGroup",
                    "tmRoot",
            });
}
