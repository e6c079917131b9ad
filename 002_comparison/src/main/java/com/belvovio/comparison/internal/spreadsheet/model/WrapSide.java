/*
 * Converts the wrap side names both, left, right and largest to EnumLookup codes and back.
 * FramePositionElement uses it for its side attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class WrapSide {
    private static final EnumLookup wrapSideNames = new EnumLookup(1,
            new String[]{
            "both",
            "left",
            "right",
            "largest"
    });

    /**
     * An unknown name gives 0, which FramePositionElement leaves unwritten.
     */
    public static int parse(String value) {
        return wrapSideNames.contains(value) ? wrapSideNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return wrapSideNames.nameOf(value);
    }
}
