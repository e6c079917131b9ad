/*
 * Converts between the names shape, circle and rect and int codes through one EnumValues table;
 * any other name parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShapeTypeCodec {
    private static final EnumValues shapeTable;

    public static int parseShape(final String value) {
        return ShapeTypeCodec.shapeTable.containsName(value) ? ShapeTypeCodec.shapeTable.getValue(value) : 0;
    }

    public static String formatShape(final int shapeType) {
        return ShapeTypeCodec.shapeTable.getName(shapeType);
    }

    static {
        shapeTable = new EnumValues(1, new String[]{"shape", "circle", "rect"});
    }
}
