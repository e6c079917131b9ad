/*
 * Converts the four names single, double, emboss and perspective to integer codes and back through
 * one static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextEffectMap
{
    private static final EnumValues VALUES;
    
    // Unknown names map to 0.
    public static int toCode(final String s) {
        // contains guards indexOf, so only listed names reach it.
        return TextEffectMap.VALUES.contains(s) ? TextEffectMap.VALUES.indexOf(s) : 0;
    }
    
    public static String toName(final int n) {
        return TextEffectMap.VALUES.nameAt(n);
    }
    
    static {
        VALUES = new EnumValues(1, new String[] { "single", "double", "emboss", "perspective" });
    }
}
