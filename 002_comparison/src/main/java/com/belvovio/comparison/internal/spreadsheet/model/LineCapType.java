/*
 * Maps the line cap keywords round, square and flat to int codes and back through one static
 * EnumLookup shared by both methods.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class LineCapType {
    private static EnumLookup LINE_CAP_VALUES = new EnumLookup(new String[]{"round", "square", "flat"});

    public static int parseLineCap(String value) {
        return LINE_CAP_VALUES.parse(value);
    }

    public static String formatLineCap(int value) {
        return LINE_CAP_VALUES.format(value);
    }
}
