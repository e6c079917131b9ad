/*
 * Maps the position names begin, end and middle to indexes through EnumValues and back; indexOf
 * returns 0 for any name not in the list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PositionKind {
    private final static EnumValues positions = new EnumValues(1, new String[]{"begin", "end", "middle"});

    public static int indexOf(String itemName) {
        return positions.contains(itemName) ? positions.indexOf(itemName) : 0;
    }

    public static String nameOf(int index) {
        return positions.nameOf(index);
    }
}
