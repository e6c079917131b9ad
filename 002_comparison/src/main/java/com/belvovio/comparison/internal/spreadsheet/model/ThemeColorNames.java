/*
 * Wraps a fixed EnumLookup of seventeen theme color slot names; indexOf turns a name into an index
 * and nameOf reverses it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Lookup table for the theme color slot names.
 */
public class ThemeColorNames {
    /**
     * Package-private rather than private, so other classes in this package can use the table
     * directly.
     */
    static final EnumLookup NAMES = new EnumLookup(new String[] {
        "bg1", "tx1", "bg2", "tx2",
        "accent1", "accent2", "accent3", "accent4", "accent5", "accent6",
        "hlink", "folHlink",
        "phClr",
        "dk1", "lt1", "dk2", "lt2"
    });

    public static int indexOf(String name) {
        return NAMES.indexOf(name);
    }

    public static String nameOf(int index) {
        return NAMES.nameOf(Integer.valueOf(index));
    }
}
