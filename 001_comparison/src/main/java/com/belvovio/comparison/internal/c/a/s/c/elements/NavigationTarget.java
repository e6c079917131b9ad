/*
 * Converts navigation target names (named, previous, next) to integer codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NavigationTarget {
    private static final EnumValues targetNames = new EnumValues(1, new String[]{"named", "previous", "next"});

    public NavigationTarget() {
    }

    public static int indexOf(String key) {
        // Any name outside the table becomes 0 without calling the table's lookup.
        return targetNames.contains(key) ? targetNames.indexOf(key) : 0;
    }

    public static String nameOf(int index) {
        return targetNames.nameOf(index);
    }
}
