/*
 * Converts a shape type between its string form, path or shape, and the int code kept by
 * EnumValues. An unrecognised string parses to 0, and formatShapeType passes any code straight to
 * nameOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShapeTypeEnum
{
    public static int parseShapeType(String value)
    {
        return ShapeTypeEnum.values.contains(value) ? ShapeTypeEnum.values.indexOf(value) : 0;
    }

    public static String formatShapeType(int value)
    {
        return ShapeTypeEnum.values.nameOf(value);
    }

    static
    {
        values = new EnumValues(1, new String[]
                {
                    "path", "shape"
                });
    }

    private static final EnumValues values;
}
