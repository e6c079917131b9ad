/*
 * Converts condition mode names (true, none, condition) to int codes and back. parse returns 0 for
 * an unlisted name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ConditionMode {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"true", "none", "condition"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
