// Stand-in for the engine's converter between save format codes and names.
package com.belvovio.comparison.internal.css;

public final class lb {
    private static final NameCodes NAMES = NameCodes.SAVE_FORMATS;

    private lb() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

    public static int bqJ(String name) {
        return NAMES.code(name, "Unknown SaveFormat name.");
    }
}
