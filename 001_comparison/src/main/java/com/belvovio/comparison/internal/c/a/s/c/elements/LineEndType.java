/*
 * Maps each of six line-end names to its position in a fixed list, as a byte, and back: for
 * example "diamond" gives 3 and 3 gives "diamond".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineEndType {
    private static final EnumValues LINE_END_NAMES = new EnumValues(new String[]{"none", "triangle", "stealth", "diamond", "oval", "arrow"});

    public static byte fromName(String name) {
        return (byte)LINE_END_NAMES.indexOf(name);
    }

    public static String toName(byte index) {
        return LINE_END_NAMES.nameAt(index);
    }
}
