/*
 * Maps the alignment names left, center and right to integer codes and back through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class Alignment3
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues ALIGNMENTS = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]{"left", "center", "right"});

    public static int parse(String provided)
    {
        // Unrecognised text such as "justify" yields 0.
        return ALIGNMENTS.isDefined(provided) ? ALIGNMENTS.indexOf(provided) : 0;
    }

    public static String format(int data) { return ALIGNMENTS.nameOf(data); }
}
