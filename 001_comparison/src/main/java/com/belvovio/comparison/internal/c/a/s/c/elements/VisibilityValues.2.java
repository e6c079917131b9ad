/*
 * Converts between the visibility names visible and hidden and their integer indexes through one
 * shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VisibilityValues {
    private static final EnumValues VALUES;
    
    // Unknown names map to index 0.
    public static int indexOf(final String value) {
        return VisibilityValues.VALUES.contains(value) ? VisibilityValues.VALUES.indexOf(value) : 0;
    }
    
    /**
     * Maps an index back to its name through the same table.
     */
    public static String nameOf(final int value) {
        return VisibilityValues.VALUES.nameOf(value);
    }
    
    static {
        VALUES = new EnumValues(1, new String[] { "visible", "hidden" });
    }
}
