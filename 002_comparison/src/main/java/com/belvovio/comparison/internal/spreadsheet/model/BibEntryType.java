/*
 * Maps bibliography entry-type names to int codes and back through one shared static lookup. parse
 * falls back to 0 for any name the lookup does not contain, and format defers entirely to the
 * lookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BibEntryType {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"article", "book", "booklet", "conference", "custom1", "custom2",
            "custom3", "custom4", "custom5", "email", "inbook", "incollection", "inproceedings", "journal", "manual", "mastersthesis", "misc", "phdthesis", "proceedings", "techreport", "unpublished", "www"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
