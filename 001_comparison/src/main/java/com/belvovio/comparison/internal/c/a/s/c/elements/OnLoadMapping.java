/*
 * Converts between the single name "onLoad" and its integer code; indexOfName returns 0 for any
 * name outside the table instead of passing it to indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OnLoadMapping {
    private static final EnumValues attributeNames;

    public static int indexOfName(String name) {
        return attributeNames.contains(name) ? OnLoadMapping.attributeNames.indexOf(name) : 0;
    }

    public static String nameOf(int value) {
        return attributeNames.nameOf(value);
    }

    static {
        attributeNames = new EnumValues(1, new String[]{"onLoad"});
    }
}
