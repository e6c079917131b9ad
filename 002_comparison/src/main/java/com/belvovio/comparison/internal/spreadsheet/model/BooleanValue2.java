/*
 * Converts the flag spellings t, true, f and false to EnumLookup codes and back. BorderElement
 * reads its shadow attribute with it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BooleanValue2 {
    private static final EnumLookup boolNames = new EnumLookup(1,
            new String[]{
            "t",
            "true",
            "f",
            "false"
    });

    /**
     * Any other string parses to 0, and BorderElement leaves a 0 shadow code unwritten.
     */
    public static int parse(String value) {
        return boolNames.contains(value) ? boolNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return boolNames.nameOf(value);
    }
}
