// Stand-in for the engine runtime's formatting of boolean values (as .NET's Boolean.ToString).
package com.belvovio.comparison.internal.formatting;

public final class BooleanFormatter {
    private BooleanFormatter() {
    }

    /** "True" or "False" for the two boolean words in any case; other text is kept. */
    public static String formatBoolean(String value) {
        if ("true".equalsIgnoreCase(value)) {
            return "True";
        }
        if ("false".equalsIgnoreCase(value)) {
            return "False";
        }
        return value;
    }
}
