/*
 * Maps the eight position names, from "start" to "bottom-end", to their integer positions in an
 * EnumValues table and back. parse returns 0 for any name the table does not contain, and format
 * uses nameOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PositionEnum {
    private final static EnumValues positionNames;

    static {
        positionNames = new EnumValues(1, new String[]{"start", "end", "top", "bottom", "top-start", "bottom-start", "top-end", "bottom-end"});
    }

    public static int parse(final String name) {
        return PositionEnum.positionNames.contains(name) ? PositionEnum.positionNames.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return PositionEnum.positionNames.nameOf(value);
    }
}
