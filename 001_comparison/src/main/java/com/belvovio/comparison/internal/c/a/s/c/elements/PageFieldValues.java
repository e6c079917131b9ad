/*
 * Converts page-field keywords to integer codes and back through a single shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageFieldValues {
    private static final EnumValues PAGE_FIELD_VALUES = new EnumValues(1, new String[]{"records", "current", "page"});

    /**
     * Input the table does not contain falls back to 0 rather than being passed to indexOf.
     */
    public static int parsePageField(String fieldValue) {
        return !PAGE_FIELD_VALUES.contains(fieldValue) ? 0 : PAGE_FIELD_VALUES.indexOf(fieldValue);
    }

    public static String formatPageField(int value) {
        return PAGE_FIELD_VALUES.nameOf(value);
    }
}
