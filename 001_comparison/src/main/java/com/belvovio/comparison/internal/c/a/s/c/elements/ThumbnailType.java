/*
 * Converts the thumbnail type names preview and cover to integer codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Thumbnail type values.
 */
public class ThumbnailType
{
    private static final EnumValues TYPE_NAMES = new EnumValues(1, new String[] { "preview", "cover" });

    /**
     * Any other name returns 0.
     */
    public static int fromName(String name) { return TYPE_NAMES.contains(name) ? TYPE_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return TYPE_NAMES.nameOf(value); }
}
