package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Label Position Enum
 * This simple type specifies the allowable positions of the data label.
 * Unknown names map to 0.
 */
public class LabelPositionEnum {

    private static final EnumValues POSITION_NAMES = new EnumValues(1,
            new String[]{"bestFit", "b", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t"}
    );

    public static int fromName(String name) {

        // The membership check comes first so that a name outside the list yields 0.
        return POSITION_NAMES.contains(name) ?
                POSITION_NAMES.indexOf(name)
                : 0;
    }

    public static String toName(int val) {
        // val should come from fromName, or use the same indexing, to map back to the same name.
        return POSITION_NAMES.nameAt(val);
    }
}
