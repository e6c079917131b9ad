/*
 * Converts the visibility mode names userSet, never and always to integer codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Visibility mode values.
 */
public class VisibilityMode
{
    private static final EnumValues MODE_NAMES = new EnumValues(1, new String[] { "userSet", "never", "always" });

    /**
     * An unknown name returns 0 instead of a table index.
     */
    public static int fromName(String name) { return MODE_NAMES.contains(name) ? MODE_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return MODE_NAMES.nameOf(value); }
}
