/*
 * Converts between label-position names and integer codes through one shared EnumValues table;
 * parse returns 0 for any text the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LabelPositionMapper {

    private static final EnumValues POSITIONS = new EnumValues(1, new String[]{"automatic", "above", "below", "center"});

    public static int parse(String text) {
        return POSITIONS.contains(text) ? POSITIONS.indexOf(text) : 0;
    }

    public static String format(int value) {
        return POSITIONS.nameOf(value);
    }
}
