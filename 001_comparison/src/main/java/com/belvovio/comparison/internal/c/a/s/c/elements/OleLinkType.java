/*
 * Converts between the link type names table, query and command and their integer codes; any
 * unrecognised name maps to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OleLinkType {
    private static final EnumValues ORIENTATIONS = new EnumValues(1, new String[]{"table", "query", "command"});

    public static int indexOf(String value) {
        return ORIENTATIONS.contains(value) ? ORIENTATIONS.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return ORIENTATIONS.nameOf(value);
    }
}
