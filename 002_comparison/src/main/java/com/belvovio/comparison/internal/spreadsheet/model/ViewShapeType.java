/*
 * Converts the view shape names "strip" and "rectangle" to and from integer indices, and both
 * directions go through the same EnumLookup built in the static initializer.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ViewShapeType {
    private static final EnumLookup shapeNames;

    public static int parseViewShape(final String name) {
        return ViewShapeType.shapeNames.getIndex(name);
    }

    public static String formatViewShape(final int index) {
        return ViewShapeType.shapeNames.getName(index);
    }

    static {
        shapeNames = new EnumLookup(new String[] { "strip", "rectangle" });
    }
}
