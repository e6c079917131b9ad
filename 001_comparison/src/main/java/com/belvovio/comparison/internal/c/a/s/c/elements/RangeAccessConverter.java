/*
 * Converts access-level names to integers and back through one shared EnumValues table built with
 * a leading argument of 1. A name outside the table parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class RangeAccessConverter {
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues STATES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(
                    1, new String[]{"none", "everyone", "administrators", "contributors", "editors", "owners",
                            "current"});

    public static int parseAccess(String value) {
        // Because contains is checked first, an unknown name gives 0 rather than whatever indexOf
        // would return for it.
        return STATES.contains(value) ? STATES.indexOf(value) : 0;
    }

    public static String formatAccess(int value) {
        return STATES.nameAt(value);
    }
}
