/*
 * Converts text effect names ("stroke", "pinYin", "none") to integer codes and back through one
 * static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextEffectType
{
    private static final EnumValues textEffectValues;
    
    public static int parse(final String name) {
        // A name outside the table, such as "shadow", parses to 0 and never reaches indexOf.
        return TextEffectType.textEffectValues.contains(name) ? TextEffectType.textEffectValues.indexOf(name) : 0;
    }
    
    public static String format(final int value) {
        return TextEffectType.textEffectValues.getName(value);
    }
    
    static {
        textEffectValues = new EnumValues(1, new String[] { "stroke", "pinYin", "none" });
    }
}
