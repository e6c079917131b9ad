// Stand-in for the engine's converter between shape type codes and names.
package com.belvovio.comparison.internal.css;

public final class lz {
    private static final NameCodes NAMES = new NameCodes(0, "NonPrimitive", 1, "Rectangle", 2, "RoundRectangle", 3, "Ellipse", 20, "Line", 75, "Image", 201, "OleObject", 202, "TextBox");

    private lz() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

}
