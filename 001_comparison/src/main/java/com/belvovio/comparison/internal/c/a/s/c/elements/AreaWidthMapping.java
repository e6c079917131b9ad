/*
 * Maps the two names "area" and "w" to integer codes and back, with both directions delegated to
 * one static EnumValues table built when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AreaWidthMapping {
    private static final EnumValues attributeNames;

    public static int indexOfName(String name) {
        return AreaWidthMapping.attributeNames.indexOf(name);
    }

    public static String nameOf(int value) {
        return AreaWidthMapping.attributeNames.nameOf(value);
    }

    static {
        attributeNames = new EnumValues(new String[]{"area", "w"});
    }
}
