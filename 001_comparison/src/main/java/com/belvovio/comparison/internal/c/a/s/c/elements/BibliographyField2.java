/*
 * Maps bibliography field names such as "author", "isbn" or "year" to the integer codes of a
 * shared EnumValues table, and maps codes back to names, using one fixed list. The order of the
 * list sets each name's code, so inserting or reordering entries changes every code that callers
 * store or compare.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BibliographyField2 {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "address",
            "annote",
            "author",
            "bibliography-type",
            "booktitle",
            "chapter",
            "custom1",
            "custom2",
            "custom3",
            "custom4",
            "custom5",
            "edition",
            "editor",
            "howpublished",
            "identifier",
            "institution",
            "isbn",
            "issn",
            "journal",
            "month",
            "note",
            "number",
            "organizations",
            "pages",
            "publisher",
            "report-type",
            "school",
            "series",
            "title",
            "url",
            "volume",
            "year"
    });

    /**
     * contains is checked first, so any text missing from the list, such as "editors", yields 0
     * and never reaches VALUES.indexOf.
     */
    public static int indexOf(String text) {
        return VALUES.contains(text) ? VALUES.indexOf(text) : 0;
    }

    public static String nameOf(int index) {
        return VALUES.nameOf(index);
    }
}
