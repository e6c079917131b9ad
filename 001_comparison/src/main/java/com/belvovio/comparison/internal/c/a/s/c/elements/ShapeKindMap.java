/*
 * Converts the two shape kind names rect and round to integer codes and back through one static
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShapeKindMap
{
    private static final EnumValues VALUES;
    
    // Unknown names map to 0.
    public static int toCode(final String s) {
        // contains is checked first, so indexOf only sees listed names.
        return ShapeKindMap.VALUES.contains(s) ? ShapeKindMap.VALUES.indexOf(s) : 0;
    }
    
    public static String toName(final int n) {
        return ShapeKindMap.VALUES.nameAt(n);
    }
    
    static {
        VALUES = new EnumValues(1, new String[] { "rect", "round" });
    }
}
