/*
 * Converts between bibliography entry type names and the integer codes held in an EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BibEntryType {
    private static final EnumValues valueNames = new EnumValues(1, new String[] { "article", "book", "booklet", "conference", "custom1", "custom2", "custom3", "custom4", "custom5", "email", "inbook", "incollection", "inproceedings", "journal", "manual", "mastersthesis", "misc", "phdthesis", "proceedings", "techreport", "unpublished", "www" });

    /**
     * A name found in the table maps to its index there; any other string, such as an unlisted
     * type, yields 0.
     */
    public static int parseBibEntryType(String str) {
        if (valueNames.containsName(str)) {
            return valueNames.indexOfName(str);
        }
        return 0;
    }

    public static String formatBibEntryType(int value) {
        return valueNames.nameOf(value);
    }
}
