/*
 * Maps screen size names such as "800x600" to int codes and back through one EnumValues table;
 * parseSize returns 0 for a name not in the table instead of failing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ScreenSizeCodec {
    private static final EnumValues sizeTable;

    public static int parseSize(final String value) {
        return ScreenSizeCodec.sizeTable.containsName(value) ? ScreenSizeCodec.sizeTable.getValue(value) : 0;
    }

    public static String formatSize(final int value) {
        return ScreenSizeCodec.sizeTable.getName(value);
    }

    static {
        sizeTable = new EnumValues(1, new String[]{"544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024", "1600x1200", "1800x1400", "1920x1200"});
    }
}
