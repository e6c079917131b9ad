/*
 * Converts data source kind names (table, query, command) to int codes and back. Unlisted names
 * parse to 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class DataSourceKind {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"table", "query", "command"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
