/*
 * Converts between the keywords "fixed" and "language" and integer codes held in one static
 * EnumValues table; parse returns 0 for any text the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FixedLanguageCodec {
    private static final EnumValues options = new EnumValues(1, new String[]{
        "fixed",
        "language"});

    public static int parse(final String value) {
        return options.contains(value) ? options.indexOf(value) : 0;
    }

    public static String format(int value) {
        return options.nameOf(value);
    }
}
