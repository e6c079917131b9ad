/*
 * Converts the single name onRequest to its EnumLookup code and back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class OnRequestAction {
    private static final EnumLookup onRequestNames = new EnumLookup(1,
            new String[]{
            "onRequest"
    });

    /**
     * Any other string, including onLoad, parses to 0.
     */
    public static int parse(String value) {
        return onRequestNames.contains(value) ? onRequestNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return onRequestNames.nameOf(value);
    }
}
