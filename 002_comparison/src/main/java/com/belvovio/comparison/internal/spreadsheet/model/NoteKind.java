/*
 * Converts note kind names (footnote, endnote) to int codes and back. parse gives 0 for any other
 * name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class NoteKind {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"footnote", "endnote"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
