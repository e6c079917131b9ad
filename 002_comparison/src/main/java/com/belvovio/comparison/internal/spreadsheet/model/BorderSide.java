/*
 * Converts the border side names b, l, r and t to int codes and back. parse has no contains check,
 * so an unknown name gets whatever indexOf returns.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BorderSide {
    private static final EnumLookup VALUES = new EnumLookup(new String[]{"b", "l", "r", "t"});

    public static int parse(String val) {
        return VALUES.indexOf(val);
    }

    public static String format(int val) {
        return VALUES.nameOf(Integer.valueOf(val));
    }
}
