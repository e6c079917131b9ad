/*
 * Converts form button type names such as submit or url to int codes and back. parse yields 0 when
 * the name is not in the list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ButtonType {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"submit", "reset", "push", "url"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
