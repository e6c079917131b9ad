// Stand-in for the engine's converter between cell vertical alignment codes and names.
package com.belvovio.comparison.internal.css;

public final class ab {
    private static final NameCodes NAMES = new NameCodes(0, "Top", 1, "Center", 2, "Bottom");

    private ab() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

    public static int bqJ(String name) {
        return NAMES.code(name, "Unknown CellVerticalAlignment name.");
    }
}
