/*
 * Converts between four 3D shape names and int codes through EnumValues. parseShapeType returns 0
 * for any name not in the list instead of calling indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Shape3DType {
    private static final EnumValues TYPE_NAMES = new EnumValues(1,
            new String[] { "cuboid", "cylinder", "cone", "pyramid" });

    public static int parseShapeType(String name)
    {
        return TYPE_NAMES.contains(name) ? TYPE_NAMES.indexOf(name) : 0;
    }

    public static String formatShapeType(int type)
    {
        return TYPE_NAMES.nameOf(type);
    }
}
