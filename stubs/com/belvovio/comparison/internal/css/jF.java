// Stand-in for the engine's converter between paragraph alignment codes and names.
package com.belvovio.comparison.internal.css;

public final class jF {
    private static final NameCodes NAMES = new NameCodes(0, "Left", 1, "Center", 2, "Right", 3, "Justify", 4, "Distributed");

    private jF() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

    public static int bqJ(String name) {
        return NAMES.code(name, "Unknown ParagraphAlignment name.");
    }
}
