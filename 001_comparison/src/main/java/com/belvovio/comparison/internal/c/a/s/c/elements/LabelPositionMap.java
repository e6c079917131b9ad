/*
 * Converts the nine position names b through t to integer codes and back via one static EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LabelPositionMap
{
    private static final EnumValues VALUES;
    
    public static int toCode(final String s) {
        // No contains check here, so an unlisted name gets whatever indexOf returns.
        return LabelPositionMap.VALUES.indexOf(s);
    }
    
    public static String toName(final int n) {
        return LabelPositionMap.VALUES.nameAt(n);
    }
    
    static {
        VALUES = new EnumValues(new String[] { "b", "bestFit", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t" });
    }
}
