/*
 * Converts between sixteen slide size names and integer values through a single EnumValues table.
 * indexOf and nameOf both delegate to that table, so a value read by one maps back to the same
 * name through the other. Changing the order of the list changes which values stored data refers
 * to.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SlideSizeType {
    private static final EnumValues slideSizeNames = new EnumValues(new String[]{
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
            "screen16x10"});

    public static int indexOf(String value) {
        return slideSizeNames.indexOf(value);
    }

    public static String nameOf(int value) {
        return slideSizeNames.nameOf(value);
    }
}
