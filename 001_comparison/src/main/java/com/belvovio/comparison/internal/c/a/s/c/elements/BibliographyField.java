/*
 * Maps bibliography field names to integer codes and back through one shared EnumValues table, so
 * callers can store a field as a number and recover its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BibliographyField {
    private static final EnumValues fieldNames = new EnumValues(1, new String[]{"address", "annote", "author", "bibliography-type", "booktitle", "chapter", "custom1", "custom2", "custom3", "custom4", "custom5", "edition", "editor", "howpublished", "identifier", "institution", "isbn", "issn", "journal", "month", "note", "number", "organizations", "pages", "publisher", "report-type", "school", "series", "title", "url", "volume", "year"});

    public BibliographyField() {
    }

    public static int indexOf(String key) {
        // Names missing from the table give 0 and never reach the table's own lookup.
        return fieldNames.contains(key) ? fieldNames.indexOf(key) : 0;
    }

    public static String nameOf(int index) {
        return fieldNames.nameOf(index);
    }
}
