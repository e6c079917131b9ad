/*
 * Maps alignment names to their positions in a four-entry name table and back, so an alignment is
 * stored as an int index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentValues2 {
    static final EnumValues alignmentTable = new EnumValues(new String[]{"l", "ctr", "r", "dec"});

    public static int parseAlignment(String name) {
        return alignmentTable.indexOf(name);
    }

    public static String formatAlignment(int value) {
        return alignmentTable.nameOf(value);
    }
}
