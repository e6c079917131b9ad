/*
 * Converts reference position names (previous, current, next) to int codes and back. parse returns
 * 0 when the name is not listed.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class RefPosition {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"previous", "current", "next"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
