/*
 * Converts the wrap type names topAndBottom, square, none, tight and through to EnumLookup codes
 * and back. FramePositionElement uses it for its type attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class WrapType {
    private static final EnumLookup wrapTypeNames = new EnumLookup(1,
            new String[]{
            "topAndBottom",
            "square",
            "none",
            "tight",
            "through"
    });

    /**
     * An unknown name gives 0, which FramePositionElement leaves unwritten.
     */
    public static int parse(String value) {
        return wrapTypeNames.contains(value) ? wrapTypeNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return wrapTypeNames.nameOf(value);
    }
}
