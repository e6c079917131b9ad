/*
 * Maps between a fixed list of simple type names and their integer indexes, using one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SimpleTypeNames
{
    private static final EnumValues typeNames = new EnumValues(1, new String[] {
            "boolean", "short", "int", "long", "double", "string", "datetime",
            "base64Binary" });

    // Unknown names map to 0
    public static int typeIndex(String typeName)
    {
        // Checks containsName first, so indexOfName is only asked about names the table holds.
        return SimpleTypeNames.typeNames.containsName(typeName) ? SimpleTypeNames.typeNames
                .indexOfName(typeName) : 0;
    }

    public static String typeName(int typeIndex)
    {
        return SimpleTypeNames.typeNames.nameOf(typeIndex);
    }

}
