/*
 * Maps the two DVASPECT names to integer codes, and back, through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OleDvAspectMap {
    private static final EnumValues ASPECT_NAMES;

    public static int parseAspect(String value) {
        // An unrecognised name gives 0 rather than being passed to getValue.
        return ASPECT_NAMES.contains(value) ? ASPECT_NAMES.getValue(value) : 0;
    }

    public static String formatAspect(int value) {
        return ASPECT_NAMES.getName(value);
    }

    static {
        ASPECT_NAMES = new EnumValues(1, new String[]{"DVASPECT_CONTENT",
                "DVASPECT_ICON"});
    }
}
