/*
 * Converts the replace-mode names new and replace to EnumLookup codes and back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ReplaceMode {
    private static final EnumLookup replaceModeNames = new EnumLookup(1,
            new String[]{
            "new",
            "replace"
    });

    /**
     * Any other string parses to 0.
     */
    public static int parse(String value) {
        return replaceModeNames.contains(value) ? replaceModeNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return replaceModeNames.nameOf(value);
    }
}
