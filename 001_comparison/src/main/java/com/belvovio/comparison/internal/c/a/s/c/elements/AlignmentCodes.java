/*
 * Maps alignment keywords to integer codes and back through one EnumValues table built in the
 * static block. parse returns 0 for any name the table lacks, and format looks a code up in the
 * same table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentCodes {
    private static final EnumValues alignmentValues;

    public static int parse(String name) {
        return alignmentValues.contains(name) ? alignmentValues.indexOf(name) : 0;
    }

    public static String format(int code) {
        return alignmentValues.nameOf(code);
    }

    static {
        alignmentValues = new EnumValues(1,
                new String[]{"left", "center", "right", "from-left", "inside", "outside", "from-inside"});
    }
}
