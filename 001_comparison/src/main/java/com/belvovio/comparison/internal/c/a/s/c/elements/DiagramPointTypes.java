/*
 * Maps diagram point type names to integer indexes and back through a fixed table.
 * toPointTypeIndex returns 0 for any name not in the table instead of failing, and toPointTypeName
 * reads the table at the given index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DiagramPointTypes
{
    private static final EnumValues POINT_TYPES;

    public static int toPointTypeIndex(final String s) {
        return DiagramPointTypes.POINT_TYPES.contains(s) ? DiagramPointTypes.POINT_TYPES.indexOf(s) : 0;
    }

    public static String toPointTypeName(final int index) {
        return DiagramPointTypes.POINT_TYPES.nameAt(index);
    }

    static {
        POINT_TYPES = new EnumValues(1, new String[] { "node", "asst", "doc", "pres", "parTrans", "sibTrans" });
    }
}
