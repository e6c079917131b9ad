/*
 * Converts the speed names slow, med and fast to integer codes and back through a single
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class TransitionSpeed
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues SPEEDS = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]{"slow", "med", "fast"});

    public static int parse(String provided)
    {
        // Unknown names become 0.
        return SPEEDS.isDefined(provided) ? SPEEDS.indexOf(provided) : 0;
    }

    public static String format(int data) { return SPEEDS.nameOf(data); }
}
