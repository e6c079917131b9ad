/*
 * Converts between screen-size names such as "800x600" and the integer codes an EnumValues table
 * assigns to them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ScreenSizeMap {
    private static final EnumValues SIZE_NAMES = new EnumValues(1,
            new String[] { "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024",
                    "1600x1200", "1800x1440", "1920x1200" });

    /**
     * A name not in the table yields 0 instead of a lookup failure.
     */
    public static int parse(String value) {
        return SIZE_NAMES.containsName(value) ? SIZE_NAMES.getValue(value) : 0;
    }

    public static String format(int value) {
        return SIZE_NAMES.getName(value);
    }
}
