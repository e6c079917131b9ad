/*
 * Converts the single name "nohref" to and from an int through an EnumValues table; parsing checks
 * membership first, so any other name yields 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NoHrefFlag {
    static private final EnumValues noHrefNames = new EnumValues(1,
            new String[]{"nohref"});

    public static int parseNoHref(String name) {
        return noHrefNames.contains(name) ? noHrefNames.getValue(name) : 0;
    }

    public static String formatNoHref(int value) {
        return noHrefNames.getName(value);
    }
}
