/*
 * Translates between the scope names document and chapter and integer codes held in an EnumValues
 * table; an unrecognised name parses to 0 without reaching indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DocumentChapterScope {
    private static final EnumValues scopeNames = new EnumValues(
            1,
            new String[]{"document", "chapter"});

    public static int parseScope(String value) {
        return scopeNames.contains(value) ? scopeNames.indexOf(value) : 0;
    }

    public static String formatScope(int value) {
        return scopeNames.nameOf(value);
    }
}
