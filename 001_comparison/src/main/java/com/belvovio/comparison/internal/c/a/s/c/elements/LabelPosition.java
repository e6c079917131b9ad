/*
 * Converts label position names to integer codes and back through a shared table of four names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Label position values.
 */
public class LabelPosition
{
    private static final EnumValues POSITION_NAMES = new EnumValues(1, new String[] { "near-axis", "near-axis-other-side", "outside-end", "outside-start" });

    /**
     * An unrecognised name returns 0 instead of an index.
     */
    public static int fromName(String name) { return POSITION_NAMES.contains(name) ? POSITION_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return POSITION_NAMES.nameOf(value); }
}
