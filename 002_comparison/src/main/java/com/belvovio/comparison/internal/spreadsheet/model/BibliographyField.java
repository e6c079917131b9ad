/*
 * Converts between the 32 field names in names, from "address" to "year", and int codes, using one
 * static EnumLookup built with a leading argument of 1.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BibliographyField
{
    /**
     * Built once when the class initializes; the final reference is shared by fromName and toName.
     */
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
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
     * Checks contains before indexOf, so a name the lookup does not hold, such as "foo", yields 0
     * and indexOf is never reached for it.
     */
    public static int fromName(String s)
    {
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    /**
     * The int goes straight to getName with no range check here, so an out-of-range code gets
     * whatever getName returns for it.
     */
    public static String toName(int i)
    {
        return names.getName(i);
    }

}
