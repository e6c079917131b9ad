/*
 * Converts row visibility names (visible, collapse, filter) to int codes and back. Any unlisted
 * name parses as 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class RowVisibility {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"visible", "collapse", "filter"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
