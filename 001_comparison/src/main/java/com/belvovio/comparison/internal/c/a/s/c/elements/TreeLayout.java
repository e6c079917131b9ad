/*
 * Converts the layout names sib and tree to integer codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Tree layout values.
 */
public class TreeLayout
{
    private static final EnumValues LAYOUT_NAMES = new EnumValues(1, new String[] { "sib", "tree" });

    /**
     * Any other name returns 0 rather than a table index.
     */
    public static int fromName(String name) { return LAYOUT_NAMES.contains(name) ? LAYOUT_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return LAYOUT_NAMES.nameOf(value); }
}
