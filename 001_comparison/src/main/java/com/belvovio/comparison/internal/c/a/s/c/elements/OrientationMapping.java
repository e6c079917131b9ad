/*
 * Converts between "horizontal", "vertical" and "auto" and integer codes; indexOfName checks
 * membership first and returns 0 for any name that is not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OrientationMapping {
    private static final EnumValues attributeNames;

    public static int indexOfName(String name) {
        return attributeNames.contains(name) ? OrientationMapping.attributeNames.indexOf(name) : 0;
    }

    public static String nameOf(int value) {
        return attributeNames.nameOf(value);
    }

    static {
        attributeNames = new EnumValues(1, new String[]{"horizontal", "vertical", "auto"});
    }
}
