/*
 * Converts the three copy-source names listed below to int codes and back via EnumLookup; parse
 * returns 0 for any name outside the list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CopySourceCodec {

    private static final EnumLookup codec = new EnumLookup(1, new String[]{"from-another-table", "to-another-table", "from-same-table"});

    public static int parse(String name) {
        return codec.contains(name) ? codec.getValue(name) : 0;
    }

    public static String format(int value) {
        return codec.getName(value);
    }
}
