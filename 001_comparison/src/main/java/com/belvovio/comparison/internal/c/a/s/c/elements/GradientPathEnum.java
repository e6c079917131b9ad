/*
 * Maps the linear and path gradient keywords to int codes and back through a shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GradientPathEnum {
    public static int parse(String value) {
        // Any string not in the table parses to 0.
        return values.contains(value) ? values.valueOf(value) : 0;
    }

    public static String format(int value) {
        return values.nameOf(value);
    }

    private final static EnumValues values = new EnumValues(1, new String[]{"linear", "path"});
}
