/*
 * Maps the alignment names "t", "ctr", "b", "just" and "dist" to byte ids and back by delegating
 * both directions to one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentType {
    public static byte parseType(final String name) {
        // The narrowing cast keeps only the low 8 bits of whatever EnumValues.indexOf returns.
        return (byte)AlignmentType.alignments.indexOf(name);
    }

    public static String toName(final byte id) {
        return AlignmentType.alignments.nameOf(id);
    }

    static final EnumValues alignments = new EnumValues(new String[] { "t", "ctr", "b", "just", "dist" });
}
