/*
 * Maps the shape, circle and rect names to EnumLookup codes and back; parse returns 0 for any
 * other name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ShapeKind2
{
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String toName(int value)
    {
        return VALUES.getName(value);
    }

    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"shape", "circle", "rect"});
}
