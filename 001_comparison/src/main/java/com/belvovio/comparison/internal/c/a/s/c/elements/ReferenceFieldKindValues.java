/*
 * Converts reference-field kind keywords to integer codes and back through one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ReferenceFieldKindValues {
    private static final EnumValues FIELD_KIND_VALUES = new EnumValues(1, new String[]{"full", "path", "name", "name-and-extension", "area", "title"});

    /**
     * A kind the table does not contain yields 0, so unknown input still produces a usable code.
     */
    public static int parseFieldKind(String fieldKind) {
        return !FIELD_KIND_VALUES.contains(fieldKind) ? 0 : FIELD_KIND_VALUES.indexOf(fieldKind);
    }

    public static String formatFieldKind(int value) {
        return FIELD_KIND_VALUES.nameOf(value);
    }
}
