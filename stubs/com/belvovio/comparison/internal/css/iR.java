// Stand-in for the engine's converter between node type codes and names.
package com.belvovio.comparison.internal.css;

public final class iR {
    private static final NameCodes NAMES = NameCodes.NODE_TYPES;

    private iR() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

}
