/*
 * Maps tick mark names to byte codes and back through an EnumValues table, with no fallback for
 * unknown names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class TickMarkConverter {
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues tickMarks = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(new String[] { "none", "minor", "major" });

    public static byte parseTickMark(String name) {
        return (byte) tickMarks.getValue(name);
    }

    public static String formatTickMark(byte tickMark) {
        // Masking with 0xFF reads the byte as unsigned, so -1 is looked up as 255.
        return tickMarks.getName(tickMark & 0xFF);
    }
}
