/*
 * Converts visibility names to integer codes and back; a name missing from the table parses as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VisibilityType {
    private static final EnumValues VISIBILITY_NAMES = new EnumValues(1,
            new String[]{"visible", "collapse", "filter"}
    );

    public static int parseVisibility(String value) {
        // The contains check sends any unlisted name to 0 without calling parse.
        return (VISIBILITY_NAMES.contains(value)) ? VISIBILITY_NAMES.parse(value) : 0;
    }

    public static String formatVisibility(int value) {
        return VISIBILITY_NAMES.format(value);
    }
}
