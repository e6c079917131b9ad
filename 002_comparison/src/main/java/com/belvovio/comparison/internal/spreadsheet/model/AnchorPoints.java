/*
 * Maps each of nine short position names, from "tl" to "br", to its index in one shared lookup
 * table, and each index back to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AnchorPoints {
    public static final EnumLookup anchorPointNames = new EnumLookup(new String[]{"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"});

    public static int indexOf(String value) {
        return anchorPointNames.indexOf(value);
    }

    public static String nameOf(int value) {
        return anchorPointNames.nameOf(value);
    }
}
