/*
 * Converts between alignment names and indexes using one EnumValues table; a name outside the
 * table maps to 0 instead of to indexOf's result, so "top" gives 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextAlignmentMapper {
    private static final EnumValues alignments = new EnumValues(1, new String[]{"general", "left", "center", "right", "fill", "justify", "centerContinuous", "distributed"});

    public static int indexOfAlignment(String value) {
        return alignments.contains(value) ? alignments.indexOf(value) : 0;
    }

    public static String nameOfAlignment(int index) {
        return alignments.getName(index);
    }
}
