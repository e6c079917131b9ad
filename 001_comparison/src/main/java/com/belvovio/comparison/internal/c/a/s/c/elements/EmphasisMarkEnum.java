package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class EmphasisMarkEnum {
    private static final EnumValues EMPHASIS_ENUM = new EnumValues(1, new String[] {
        "none",
        "dot",
        "comma",
        "circle",
        "underDot"
    });

    /**
     * Names not in the list return 0 instead of whatever indexOf would give for them.
     */
    public static int parse(String value) {
        return EMPHASIS_ENUM.contains(value) ? EMPHASIS_ENUM.indexOf(value) : 0;
    }

    public static String toName(int emphasisMarkType) {
        return EMPHASIS_ENUM.nameOf(emphasisMarkType);
    }
}
