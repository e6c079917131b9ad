/*
 * Converts between sixteen paper and screen size names and their positions in one shared lookup
 * table. indexOf maps a name to its position, and nameOf maps a position back to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PaperSizes {

    private static final EnumLookup paperSizeNames = new EnumLookup(new String[]{
            "screen4x3",
            "letter",
            "A4",
            "35mm",
            "overhead",
            "banner",
            "custom",
            "ledger",
            "A3",
            "B4ISO",
            "B5ISO",
            "B4JIS",
            "B5JIS",
            "hagakiCard",
            "screen16x9",
            "screen16x10"
    });

    public static int indexOf(String value) {
        return paperSizeNames.indexOf(value);
    }

    public static String nameOf(int value) {
        return paperSizeNames.nameOf(value);
    }

}
