// Stand-in for the engine's converter between field type codes and names.
package com.belvovio.comparison.internal.css;

public final class FieldTypeConverter {
    private static final NameCodes NAMES = NameCodes.FIELD_TYPES;

    private FieldTypeConverter() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

}
