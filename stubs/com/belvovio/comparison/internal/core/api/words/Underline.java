// Stand-in for the word-processing engine's underline style values and their names.
package com.belvovio.comparison.internal.core.api.words;

public final class Underline {
    private static final String[] NAMES = {"None", "Single", "Words", "Double", "Dotted", null, "Thick", "Dash", null, "DotDash", "DotDotDash", "Wavy"};

    private Underline() {
    }

    public static String getName(int value) {
        return value >= 0 && value < NAMES.length && NAMES[value] != null ? NAMES[value] : Integer.toString(value);
    }

    /** The value of name, compared without case. */
    public static int parse(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i] != null && NAMES[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return Integer.parseInt(name);
    }
}
