/*
 * Converts between the bar direction names bar and col and int codes through a shared EnumValues
 * table, returning 0 for names not in it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BarDirection {
    private static final EnumValues barDirs = new EnumValues(1, new String[]{"bar", "col"});

    public static int fromName(String name) {
        if (!barDirs.contains(name))
            return 0;
        return barDirs.indexOf(name);
    }

    public static String toName(int barDir) {
        return barDirs.getName(barDir);
    }
}
