/*
 * Converts file name display styles, such as full, path or name-and-extension, to int codes and
 * back. Unknown names parse to 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FileNameStyle {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"full", "path", "name", "name-and-extension", "area", "title"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
