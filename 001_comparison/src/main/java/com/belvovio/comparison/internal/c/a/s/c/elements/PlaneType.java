/*
 * Converts the plane names "XY", "ZX" and "YZ" to integer codes and back through a static table;
 * parsePlane returns 0 for any name the table does not hold.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PlaneType {
    private static final EnumValues PLANE_TABLE = new EnumValues(1, new String[]
            {
                    "XY",
                    "ZX",
                    "YZ"
            });

    public static int parsePlane(String name) {
        return PLANE_TABLE.containsName(name) ? PLANE_TABLE.getValue(name) : 0;
    }

    public static String formatPlane(int value) {
        return PLANE_TABLE.getName(value);
    }
}
