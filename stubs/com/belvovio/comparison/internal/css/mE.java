// Stand-in for the engine's converter between text orientation codes and names.
package com.belvovio.comparison.internal.css;

public final class mE {
    private static final NameCodes NAMES = new NameCodes(0, "Horizontal", 1, "Downward", 2, "Upward", 3, "HorizontalRotatedFarEast", 4, "VerticalFarEast", 5, "VerticalRotatedFarEast");

    private mE() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

    public static int bqJ(String name) {
        return NAMES.code(name, "Unknown TextOrientation name.");
    }
}
