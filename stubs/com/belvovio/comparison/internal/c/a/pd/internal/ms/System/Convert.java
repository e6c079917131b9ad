package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's conversions of text, which stand nowhere in the tree: an integer,
 * and a boolean from "true" or "false" in any case.
 */
public final class Convert {
    private Convert() {
    }

    public static int toInt32(String value) {
        return Integer.parseInt(value.trim());
    }

    public static boolean toBoolean(String value) {
        String text = value.trim();
        if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
            throw new IllegalArgumentException("Not a boolean: " + value);
        }
        return text.equalsIgnoreCase("true");
    }
}
