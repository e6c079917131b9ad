/*
 * Converts the single name onLoad to its EnumLookup code and back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class OnLoadAction {
    private static final EnumLookup onLoadNames = new EnumLookup(1,
            new String[]{
            "onLoad"
    });

    /**
     * Any other string, including onRequest, parses to 0.
     */
    public static int parse(String value) {
        return onLoadNames.contains(value) ? onLoadNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return onLoadNames.nameOf(value);
    }
}
