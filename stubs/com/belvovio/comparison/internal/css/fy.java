// Stand-in for the engine's converter between footnote type codes and names.
package com.belvovio.comparison.internal.css;

public final class fy {
    private static final NameCodes NAMES = new NameCodes(0, "Footnote", 1, "Endnote");

    private fy() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

}
