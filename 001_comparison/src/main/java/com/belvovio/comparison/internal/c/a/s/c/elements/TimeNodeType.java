/*
 * Converts time node type names to byte codes and back through a single EnumValues table of nine
 * names. parseType narrows the table index to a byte, and formatType looks the name up again by
 * that same code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TimeNodeType
{
    private static final EnumValues TIME_NODE_NAMES;
    
    public static byte parseType(final String value) {
        return (byte)TimeNodeType.TIME_NODE_NAMES.indexOf(value);
    }
    
    public static String formatType(final byte value) {
        return TimeNodeType.TIME_NODE_NAMES.nameAt(value);
    }
    
    static {
        TIME_NODE_NAMES = new EnumValues(new String[] { "clickEffect", "withEffect", "afterEffect", "mainSeq", "interactiveSeq", "clickPar", "withGroup", "afterGroup", "tmRoot" });
    }
}
